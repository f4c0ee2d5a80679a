/*
 * Turns one named field of a JSONObject into a typed value, using one of several JsonParsers read
 * routines chosen by an integer selector. A caller invokes an instance with a key, the JSON object
 * and a ParsingEnvironment. invoke casts the three arguments and then branches on the selector,
 * either reading the field directly or handing off to readExpression, readTypedValue,
 * readSingleObject or readList. Each helper branches on the same selector again to pick a
 * converter, validator and fallback value. The only state is the selector, fixed at construction,
 * so the companion's shared instances can serve every parse.
 */
package app.parsers

import app.ads.ConverterFunction
import environment.ParsingEnvironment
import expressions.Expression
import json.ExpressionValidators
import json.JsonParsers
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * Implements the three-argument function type so an instance can be passed wherever a field reader
 * of the form (key, json, env) -> value is expected; the Lambda base records that arity.
 */
public class JsonFieldParser : Lambda<Any?>, (Any?, Any?, Any?) -> Any? {
    // Index of the field this instance parses; picks the branch taken in invoke.
    @JvmField
    public val selector: Int
    
    /**
     * Passes 3 to Lambda because invoke takes exactly three parameters; the value is stored once
     * and never changed.
     */
    public constructor(value: Int) : super(3) {
        selector = value
    }
    
    /**
     * Returns Any? because the branches produce different types, such as Wrapper, Expression, List
     * or String, so callers must cast the result to the type their selector yields.
     */
    public override fun invoke(key: Any?, arg2: Any?, arg3: Any?): Any? {
        // Each cast throws if an argument has the wrong type or is null, so a mismatched call
        // fails here before any JSON is read.
        val keyStr = key as String
        val jsonObj = arg2 as JSONObject
        val env = arg3 as ParsingEnvironment
        
        // Several selectors reach the same helper, for example 1, 13 and 17 to 28 all go to
        // readExpression, and that helper switches on the selector again to choose its converter
        // and default.
        when (selector) {
            0 -> {
                return readSingleObject(keyStr, jsonObj, env)
            }
            1 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            2 -> {
                // Falls back to a shared default when readOptional yields null, so this selector
                // returns a non-null Wrapper, unlike selectors 6, 12, 16 and 23, which can return
                // null.
                return JsonParsers.readOptional(jsonObj, keyStr, Wrapper.Parser.getCreator(), env.getResolver(), env) as Wrapper? ?: DefaultValues.WRAPPER_DEFAULT
            }
            3 -> {
                return readSingleObject(keyStr, jsonObj, env)
            }
            4 -> {
                return readList(keyStr, jsonObj, env)
            }
            5 -> {
                return JsonParsers.readOptional(jsonObj, keyStr, Background.BackgroundParser.getCreator(), env.getResolver(), env) as Background? ?: DefaultValues.BACKGROUND_DEFAULT
            }
            6 -> {
                return JsonParsers.readOptional(jsonObj, keyStr, Animation.AnimationParser.getCreator(), env.getResolver(), env) as Animation?
            }
            7 -> {
                return readTypedValue(keyStr, jsonObj, env)
            }
            8 -> {
                return readTypedValue(keyStr, jsonObj, env)
            }
            9 -> {
                return readList(keyStr, jsonObj, env)
            }
            10 -> {
                // This branch is the only one that uses JsonParsers' default converter and
                // resolver instead of the environment's resolver, and it does not use env at all.
                return JsonParsers.readString(jsonObj, keyStr, JsonParsers.DEFAULT_CONVERTER, JsonParsers.DEFAULT_RESOLVER) as String?
            }
            11 -> {
                return readList(keyStr, jsonObj, env)
            }
            12 -> {
                return JsonParsers.readOptional(jsonObj, keyStr, Transform.TransformParser.getCreator(), env.getResolver(), env) as Transform?
            }
            13 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            14 -> {
                return JsonParsers.readOptional(jsonObj, keyStr, Tooltip.TooltipParser.getCreator(), env.getResolver(), env) as Tooltip? ?: DefaultValues.TOOLTIP_DEFAULT
            }
            15 -> {
                // Uses readObject rather than readOptional, and it passes no resolver argument;
                // the value of the getResolver call on the next line is discarded.
                val creator = Holder.HolderParser.getCreator()
                env.getResolver()
                return JsonParsers.readObject(jsonObj, keyStr, creator, env) as Holder?
            }
            16 -> {
                return JsonParsers.readOptional(jsonObj, keyStr, ColorParserHolder.ColorParser.getCreator(), env.getResolver(), env) as ColorParserHolder?
            }
            17 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            18 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            19 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            20 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            21 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            22 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            23 -> {
                return JsonParsers.readOptional(jsonObj, keyStr, ParserHolder.Parser.getCreator(), env.getResolver(), env) as ParserHolder?
            }
            24 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            25 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            26 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            27 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            28 -> {
                return readExpression(keyStr, jsonObj, env)
            }
            else -> {
                // Reached by selector 29 and by any value without a branch of its own;
                // readExpression then takes its own else branch and reads an Int expression with
                // no fallback.
                return readExpression(keyStr, jsonObj, env)
            }
        }
    }
    
    /**
     * Returns the expression parsed for the current selector. Most branches replace a null result
     * with a default expression, so only the readRequired, readExpressionNoDefault and
     * readExpressionLong branches can pass null through. Calling this method directly on an
     * instance whose selector has no branch here, such as 0, gives the plain Int reading.
     */
    public fun readExpression(key: String, jsonObj: JSONObject, env: ParsingEnvironment): Expression<*>? {
        when (selector) {
            // Reads a boolean expression. The same default is passed to the reader and is also
            // used after the elvis operator, so a null result still yields BOOLEAN_DEFAULT.
            1 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    ConverterFunction.toBooleanValue,
                    env.getResolver(),
                    DefaultValues.BOOLEAN_DEFAULT,
                    ExpressionValidators.BOOLEAN
                ) ?: DefaultValues.BOOLEAN_DEFAULT
            }
            13 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    Fade.FadeParser.getConverter(),
                    env.getResolver(),
                    DefaultValues.FADE_DEFAULT,
                    DefaultValues.FADE_VALIDATOR
                ) ?: DefaultValues.FADE_DEFAULT
            }
            // Uses readRequired, and this branch gives no default, so an absent or invalid field
            // is handled only by that reader.
            17 -> {
                return JsonParsers.readRequired(
                    jsonObj,
                    key,
                    ItemValidators.VALIDATOR,
                    env.getResolver(),
                    ExpressionValidators.ITEM
                )
            }
            18 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    ConverterFunction.toInt,
                    env.getResolver(),
                    ExpressionDefaults.INT_DEFAULT,
                    ExpressionValidators.INT
                ) ?: ExpressionDefaults.INT_DEFAULT
            }
            // Shares its converter with selector 28 but has no default or elvis fallback, so an
            // absent field can produce null here where selector 28 would produce
            // VISIBILITY_DEFAULT.
            19 -> {
                return JsonParsers.readExpressionNoDefault(
                    jsonObj,
                    key,
                    VisibilityHolder.VisibilityParser.getConverter(),
                    env.getResolver(),
                    ExpressionDefaults.OPTIONAL_VISIBILITY_VALIDATOR
                )
            }
            20 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    ConverterFunction.toInt,
                    env.getResolver(),
                    ExpressionDefaults.ALT_INT_DEFAULT,
                    ExpressionValidators.INT
                ) ?: ExpressionDefaults.ALT_INT_DEFAULT
            }
            // Passes LONG_RANGE in addition to the validator, so values are checked against that
            // range. Selector 26 runs the same code with ALT_LONG_RANGE and ALT_LONG_DEFAULT.
            21 -> {
                return JsonParsers.readExpressionWithRange(
                    jsonObj,
                    key,
                    ConverterFunction.toLong,
                    ExpressionDefaults.LONG_RANGE,
                    env.getResolver(),
                    ExpressionDefaults.LONG_DEFAULT,
                    ExpressionValidators.LONG
                ) ?: ExpressionDefaults.LONG_DEFAULT
            }
            22 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    ExpressionFactories.FactoryParser.getConverter(),
                    env.getResolver(),
                    ExpressionDefaults.FACTORY_DEFAULT,
                    ExpressionDefaults.FACTORY_VALIDATOR
                ) ?: ExpressionDefaults.FACTORY_DEFAULT
            }
            // Like selectors 21 and 26 it reads a ranged Long, but it calls readExpressionLong and
            // has no elvis default, so the result may be null.
            24 -> {
                return JsonParsers.readExpressionLong(
                    jsonObj,
                    key,
                    ConverterFunction.toLong,
                    ExpressionDefaults.OPTIONAL_LONG_RANGE,
                    env.getResolver(),
                    ExpressionValidators.LONG
                )
            }
            25 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    ValueHolder.ValueParser.getConverter(),
                    env.getResolver(),
                    ExpressionDefaults.VALUE_DEFAULT,
                    ExpressionDefaults.VALUE_VALIDATOR
                ) ?: ExpressionDefaults.VALUE_DEFAULT
            }
            26 -> {
                return JsonParsers.readExpressionWithRange(
                    jsonObj,
                    key,
                    ConverterFunction.toLong,
                    ExpressionDefaults.ALT_LONG_RANGE,
                    env.getResolver(),
                    ExpressionDefaults.ALT_LONG_DEFAULT,
                    ExpressionValidators.LONG
                ) ?: ExpressionDefaults.ALT_LONG_DEFAULT
            }
            27 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    EnumHolder.EnumParser.getConverter(),
                    env.getResolver(),
                    ExpressionDefaults.ENUM_DEFAULT,
                    ExpressionDefaults.ENUM_VALIDATOR
                ) ?: ExpressionDefaults.ENUM_DEFAULT
            }
            28 -> {
                return JsonParsers.readExpression(
                    jsonObj,
                    key,
                    VisibilityHolder.VisibilityParser.getConverter(),
                    env.getResolver(),
                    ExpressionDefaults.VISIBILITY_DEFAULT,
                    ExpressionDefaults.VISIBILITY_VALIDATOR
                ) ?: ExpressionDefaults.VISIBILITY_DEFAULT
            }
            else -> {
                // Handles selector 29 and any other selector that has no case here, reading an Int
                // expression with the INT validator and no default.
                return JsonParsers.readExpressionNoDefault(
                    jsonObj,
                    key,
                    ConverterFunction.toInt,
                    env.getResolver(),
                    ExpressionValidators.INT
                )
            }
        }
    }
    
    /**
     * Selectors 7 and 8 both arrive here and are parsed the same way. The result has no fallback,
     * so it is whatever readOptional returns, possibly null.
     */
    public fun readTypedValue(key: String, jsonObj: JSONObject, env: ParsingEnvironment): ActionRef? {
        return JsonParsers.readOptional(jsonObj, key, ActionRef.ActionRefParser.getCreator(), env.getResolver(), env) as ActionRef?
    }
    
    /**
     * Selectors 0 and 3 both parse a FixedSize and differ only in the fallback. For example,
     * PARSER_3 with an absent key gets ALT_FIXED_SIZE_DEFAULT, because 3 falls to the else branch,
     * while PARSER_0 gets FIXED_SIZE_DEFAULT.
     */
    public fun readSingleObject(key: String, jsonObj: JSONObject, env: ParsingEnvironment): FixedSize? {
        val result: FixedSize? = when (selector) {
            0 -> {
                val parsed = JsonParsers.readOptional(jsonObj, key, FixedSize.FixedSizeParser.getCreator(), env.getResolver(), env) as FixedSize?
                parsed ?: DefaultValues.FIXED_SIZE_DEFAULT
            }
            else -> {
                val parsed = JsonParsers.readOptional(jsonObj, key, FixedSize.FixedSizeParser.getCreator(), env.getResolver(), env) as FixedSize?
                parsed ?: DefaultValues.ALT_FIXED_SIZE_DEFAULT
            }
        }
        return result
    }
    
    /**
     * Picks the list element parser from the selector: 4 gives gradients, 9 gives shapes, and any
     * other value, 11 when reached through invoke, gives transforms.
     */
    public fun readList(key: String, jsonObj: JSONObject, env: ParsingEnvironment): List<*>? {
        return when (selector) {
            4 -> JsonParsers.readListRequired(jsonObj, key, Gradient.GradientParser.getCreator(), DefaultValues.GRADIENT_LIST_VALIDATOR, env.getResolver(), env)
            // Unlike the other two branches, the optional read receives no environment argument,
            // only the resolver, and it may return null when the key is absent.
            9 -> JsonParsers.readListOptional(jsonObj, key, Shape.ShapeParser.getCreator(), DefaultValues.SHAPE_LIST_VALIDATOR, env.getResolver())
            else -> JsonParsers.readListRequired(jsonObj, key, Transform.TransformParser.getCreator(), DefaultValues.TRANSFORM_LIST_VALIDATOR, env.getResolver(), env)
        }
    }
    
    /**
     * Holds one prebuilt instance per selector so callers can share them instead of constructing
     * new ones. Sharing works because each instance carries nothing but its immutable selector.
     */
    public companion object {
        @JvmField public val PARSER_0: JsonFieldParser = JsonFieldParser(0)
        @JvmField public val PARSER_1: JsonFieldParser = JsonFieldParser(1)
        @JvmField public val PARSER_2: JsonFieldParser = JsonFieldParser(2)
        @JvmField public val PARSER_3: JsonFieldParser = JsonFieldParser(3)
        @JvmField public val PARSER_4: JsonFieldParser = JsonFieldParser(4)
        @JvmField public val PARSER_5: JsonFieldParser = JsonFieldParser(5)
        @JvmField public val PARSER_6: JsonFieldParser = JsonFieldParser(6)
        @JvmField public val PARSER_7: JsonFieldParser = JsonFieldParser(7)
        @JvmField public val PARSER_8: JsonFieldParser = JsonFieldParser(8)
        @JvmField public val PARSER_9: JsonFieldParser = JsonFieldParser(9)
        @JvmField public val PARSER_11: JsonFieldParser = JsonFieldParser(11)
        @JvmField public val PARSER_12: JsonFieldParser = JsonFieldParser(12)
        @JvmField public val PARSER_13: JsonFieldParser = JsonFieldParser(13)
        @JvmField public val PARSER_14: JsonFieldParser = JsonFieldParser(14)
        @JvmField public val PARSER_15: JsonFieldParser = JsonFieldParser(15)
        @JvmField public val PARSER_16: JsonFieldParser = JsonFieldParser(16)
        @JvmField public val PARSER_17: JsonFieldParser = JsonFieldParser(17)
        @JvmField public val PARSER_18: JsonFieldParser = JsonFieldParser(18)
        @JvmField public val PARSER_19: JsonFieldParser = JsonFieldParser(19)
        @JvmField public val PARSER_20: JsonFieldParser = JsonFieldParser(20)
        @JvmField public val PARSER_21: JsonFieldParser = JsonFieldParser(21)
        @JvmField public val PARSER_22: JsonFieldParser = JsonFieldParser(22)
        @JvmField public val PARSER_23: JsonFieldParser = JsonFieldParser(23)
        @JvmField public val PARSER_24: JsonFieldParser = JsonFieldParser(24)
        @JvmField public val PARSER_25: JsonFieldParser = JsonFieldParser(25)
        @JvmField public val PARSER_26: JsonFieldParser = JsonFieldParser(26)
        @JvmField public val PARSER_27: JsonFieldParser = JsonFieldParser(27)
        @JvmField public val PARSER_28: JsonFieldParser = JsonFieldParser(28)
        @JvmField public val PARSER_29: JsonFieldParser = JsonFieldParser(29)
    }
}
