/*
 * Turns one named property of a JSON object into a typed value: a list of parsed items, a string,
 * a single parsed object, or an expression. The integer kind fixed at construction chooses which.
 * Each instance is a three-argument function taking (key, object, environment), so the shared
 * instances in the companion can be handed to code that expects such a callback. invoke branches
 * on kind and either calls JsonParsers directly or forwards to a helper, which branches on the
 * same kind again to pick the item reader, validator and fallback. Apart from kind no state is
 * kept, so one instance serves any number of calls.
 */
package app.parsers

import app.ads.ConverterFunction
import app.environment.ParsingEnvironment
import app.expressions.Expression
import app.parsing.ExpressionValidators
import app.parsing.JsonParsers
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * Reads one property of a JSON object; [kind] selects which reader is applied.
 */
class PropertyParser(val kind: Int) : Lambda<Any?>(3), Function3<String, JSONObject, ParsingEnvironment, Any?> {

    /**
     * Kinds are routed in two stages: invoke sends a kind to the helper for its result type, and
     * that helper's own when then picks the concrete reader. For example, kind 9 goes to
     * readSizeOrDefault, which has no branch for 9, so its else branch runs and falls back to
     * ALTERNATE_FIXED_SIZE_DEFAULT. A kind not listed here, such as 29 or a negative value, ends
     * in readExpression's else branch and reads a ScaleMode expression.
     */
    override fun invoke(key: String, json: JSONObject, env: ParsingEnvironment): Any? = when (kind) {
        0 -> readList(key, json, env)
        1 -> readList(key, json, env)
        2 -> readList(key, json, env)
        3 -> {
            // Kinds 3, 14, 15, 16 and 20 read a single nested object and pass a null result
            // through unchanged, unlike kind 13 below, which substitutes a default.
            JsonParsers.readOptionalObject(json, key, Highlight.Companion.creator(), env.logger, env) as Highlight?
        }
        4 -> readActionOrDefault(key, json, env)
        5 -> readString(key, json, env)
        6 -> readList(key, json, env)
        7 -> readList(key, json, env)
        8 -> readSizeOrDefault(key, json, env)
        9 -> readSizeOrDefault(key, json, env)
        10 -> readExpression(key, json, env)
        11 -> readList(key, json, env)
        12 -> readList(key, json, env)
        13 -> {
            // When the reader produces no Offset, OFFSET_DEFAULT is returned instead, so kind 13
            // hands callers the default rather than null.
            JsonParsers.readOptionalObject(json, key, Offset.Companion.creator(), env.logger, env) as Offset?
                ?: ParserDefaults.OFFSET_DEFAULT
        }
        14 -> {
            JsonParsers.readOptionalObject(json, key, Change.Companion.creator(), env.logger, env) as Change?
        }
        15 -> {
            JsonParsers.readOptionalObject(json, key, ActionRef.ActionRefParser.creator(), env.logger, env) as ActionRef?
        }
        16 -> {
            JsonParsers.readOptionalObject(json, key, ActionRef.ActionRefParser.creator(), env.logger, env) as ActionRef?
        }
        17 -> readList(key, json, env)
        18 -> readString(key, json, env)
        19 -> readList(key, json, env)
        20 -> {
            JsonParsers.readOptionalObject(json, key, Transform.TransformParser.creator(), env.logger, env) as Transform?
        }
        21 -> readExpression(key, json, env)
        22 -> readActionOrDefault(key, json, env)
        23 -> readExpression(key, json, env)
        24 -> readExpression(key, json, env)
        25 -> readExpression(key, json, env)
        26 -> readList(key, json, env)
        27 -> readExpression(key, json, env)
        28 -> readExpression(key, json, env)
        else -> readExpression(key, json, env)
    }

    /**
     * The helpers assume invoke's routing: any kind without its own branch, which from invoke
     * means 26, takes the else branch and reads a list of Text items checked by
     * SecondaryDefaults.TEXTS_VALIDATOR. Kinds 1, 7 and 11 share the ColorParser item reader and
     * differ only in which validator checks the list.
     */
    fun readList(key: String, json: JSONObject, env: ParsingEnvironment): List<*>? = when (kind) {
        0 -> {
            JsonParsers.readOptionalList(json, key, Layer.Companion.creator(), ParserDefaults.LAYERS_VALIDATOR, env.logger, env)
        }
        1 -> {
            JsonParsers.readOptionalList(json, key, ColorParserHolder.ColorParser.creator(), ParserDefaults.COLOR_PARSERS_VALIDATOR, env.logger, env)
        }
        2 -> {
            JsonParsers.readOptionalList(json, key, ColorList.ColorListParser.creator(), ParserDefaults.COLOR_LISTS_VALIDATOR, env.logger, env)
        }
        6 -> {
            // Kind 6 is the only list kind that goes through readStrictList rather than
            // readOptionalList.
            JsonParsers.readStrictList(json, key, AdUnitListener.Companion.creator(), ParserDefaults.AD_UNIT_LISTENERS_VALIDATOR, env.logger, env)
        }
        7 -> {
            JsonParsers.readOptionalList(json, key, ColorParserHolder.ColorParser.creator(), ParserDefaults.ALTERNATE_COLOR_PARSERS_VALIDATOR, env.logger, env)
        }
        11 -> {
            JsonParsers.readOptionalList(json, key, ColorParserHolder.ColorParser.creator(), ParserDefaults.EXTRA_COLOR_PARSERS_VALIDATOR, env.logger, env)
        }
        12 -> {
            JsonParsers.readOptionalList(json, key, Gradient.GradientParser.creator(), ParserDefaults.GRADIENTS_VALIDATOR, env.logger, env)
        }
        17 -> {
            // Kind 17 builds its items through a converter instead of a creator and passes only
            // the logger, not the environment.
            JsonParsers.readOptionalConvertedList(json, key, Shape.ShapeParser.converter(), ParserDefaults.SHAPES_VALIDATOR, env.logger)
        }
        19 -> {
            JsonParsers.readOptionalList(json, key, Transform.TransformParser.creator(), ParserDefaults.TRANSFORMS_VALIDATOR, env.logger, env)
        }
        else -> {
            JsonParsers.readOptionalList(json, key, Text.TextParser.creator(), SecondaryDefaults.TEXTS_VALIDATOR, env.logger, env)
        }
    }

    /**
     * Kind 5 reads an optional string checked by STRING_VALIDATOR. Every other kind, which from
     * invoke means 18, reads a required value that any content passes, with no logger given.
     */
    fun readString(key: String, json: JSONObject, env: ParsingEnvironment): String? = when (kind) {
        5 -> {
            JsonParsers.readOptionalValue(json, key, JsonParsers.noConversion, ParserDefaults.STRING_VALIDATOR, env.logger) as String?
        }
        else -> {
            JsonParsers.readRequiredValue(json, key, JsonParsers.noConversion, JsonParsers.alwaysValid) as String?
        }
    }

    fun readObjectRef(key: String, json: JSONObject, env: ParsingEnvironment): ActionRef? = when (kind) {
        15 -> {
            JsonParsers.readOptionalObject(json, key, ActionRef.ActionRefParser.creator(), env.logger, env) as ActionRef?
        }
        else -> {
            JsonParsers.readOptionalObject(json, key, ActionRef.ActionRefParser.creator(), env.logger, env) as ActionRef?
        }
    }

    /**
     * Both branches read a FixedSize and differ only in the fallback used when the reader yields
     * null. Kind 8 gets FIXED_SIZE_DEFAULT; kind 9, or any other kind, gets
     * ALTERNATE_FIXED_SIZE_DEFAULT.
     */
    fun readSizeOrDefault(key: String, json: JSONObject, env: ParsingEnvironment): FixedSize? = when (kind) {
        8 -> {
            JsonParsers.readOptionalObject(json, key, FixedSize.FixedSizeParser.creator(), env.logger, env) as FixedSize?
                ?: ParserDefaults.FIXED_SIZE_DEFAULT
        }
        else -> {
            JsonParsers.readOptionalObject(json, key, FixedSize.FixedSizeParser.creator(), env.logger, env) as FixedSize?
                ?: ParserDefaults.ALTERNATE_FIXED_SIZE_DEFAULT
        }
    }

    /**
     * This follows the same pattern for Tooltip. Kind 4 falls back to TOOLTIP_DEFAULT, and kind
     * 22, reaching the else branch, falls back to ALTERNATE_TOOLTIP_DEFAULT.
     */
    fun readActionOrDefault(key: String, json: JSONObject, env: ParsingEnvironment): Tooltip? = when (kind) {
        4 -> {
            JsonParsers.readOptionalObject(json, key, Tooltip.TooltipParser.creator(), env.logger, env) as Tooltip?
                ?: ParserDefaults.TOOLTIP_DEFAULT
        }
        else -> {
            JsonParsers.readOptionalObject(json, key, Tooltip.TooltipParser.creator(), env.logger, env) as Tooltip?
                ?: ParserDefaults.ALTERNATE_TOOLTIP_DEFAULT
        }
    }

    /**
     * Most branches pass a default into the reader and also apply it with the elvis operator, so
     * even a null from the reader becomes that default. Kinds 10 and 27 have no fallback here;
     * their result is whatever the reader returns.
     */
    fun readExpression(key: String, json: JSONObject, env: ParsingEnvironment): Expression<*>? = when (kind) {
        10 -> {
            // Kind 10 converts with toLong and is checked twice: by LONG_VALIDATOR and by the LONG
            // expression type.
            JsonParsers.readOptionalExpression(json, key, ConverterFunction.toLong, ParserDefaults.LONG_VALIDATOR, env.logger, ExpressionValidators.LONG)
        }
        21 -> {
            JsonParsers.readExpressionWithDefault(json, key, Fade.FadeParser.converter(), env.logger, ParserDefaults.FADE_DEFAULT, ParserDefaults.FADE_TYPE) ?: ParserDefaults.FADE_DEFAULT
        }
        23 -> {
            // Kind 23 is the only branch that uses the validated variant, so NUMBER_VALIDATOR
            // applies on top of the NUMBER type check.
            JsonParsers.readValidatedExpressionWithDefault(json, key, ConverterFunction.toNumber, SecondaryDefaults.NUMBER_VALIDATOR, env.logger, SecondaryDefaults.NUMBER_DEFAULT, ExpressionValidators.NUMBER) ?: SecondaryDefaults.NUMBER_DEFAULT
        }
        24 -> {
            JsonParsers.readExpressionWithDefault(json, key, PlacementMode.Companion.converter(), env.logger, SecondaryDefaults.PLACEMENT_MODE_DEFAULT, SecondaryDefaults.PLACEMENT_MODE_TYPE) ?: SecondaryDefaults.PLACEMENT_MODE_DEFAULT
        }
        25 -> {
            JsonParsers.readExpressionWithDefault(json, key, RejectHandler.Companion.converter(), env.logger, SecondaryDefaults.REJECT_HANDLER_DEFAULT, SecondaryDefaults.REJECT_HANDLER_TYPE) ?: SecondaryDefaults.REJECT_HANDLER_DEFAULT
        }
        27 -> {
            // Kind 27 reads a required expression converted by toValue and typed as VALUE, with no
            // default.
            JsonParsers.readRequiredExpression(json, key, ConverterFunction.toValue, env.logger, ExpressionValidators.VALUE)
        }
        28 -> {
            JsonParsers.readExpressionWithDefault(json, key, ConverterFunction.toFlag, env.logger, SecondaryDefaults.FLAG_DEFAULT, ExpressionValidators.FLAG) ?: SecondaryDefaults.FLAG_DEFAULT
        }
        else -> {
            // This branch is reached by kind 29 and by every kind that invoke does not list
            // explicitly.
            JsonParsers.readExpressionWithDefault(json, key, ScaleMode.Companion.converter(), env.logger, SecondaryDefaults.SCALE_MODE_DEFAULT, SecondaryDefaults.SCALE_MODE_TYPE) ?: SecondaryDefaults.SCALE_MODE_DEFAULT
        }
    }

    /**
     * These are shared instances, one per listed kind. Since an instance holds nothing but its
     * kind, the same object can be passed wherever a (String, JSONObject, ParsingEnvironment)
     * function is expected.
     */
    companion object {
        val PARSER_0 = PropertyParser(0)
        val PARSER_1 = PropertyParser(1)
        val PARSER_2 = PropertyParser(2)
        val PARSER_3 = PropertyParser(3)
        val PARSER_4 = PropertyParser(4)
        val PARSER_5 = PropertyParser(5)
        val PARSER_6 = PropertyParser(6)
        val PARSER_7 = PropertyParser(7)
        val PARSER_8 = PropertyParser(8)
        val PARSER_9 = PropertyParser(9)
        val PARSER_10 = PropertyParser(10)
        val PARSER_11 = PropertyParser(11)
        val PARSER_12 = PropertyParser(12)
        val PARSER_13 = PropertyParser(13)
        val PARSER_14 = PropertyParser(14)
        val PARSER_15 = PropertyParser(15)
        val PARSER_16 = PropertyParser(16)
        val PARSER_17 = PropertyParser(17)
        val PARSER_19 = PropertyParser(19)
        val PARSER_20 = PropertyParser(20)
        val PARSER_21 = PropertyParser(21)
        val PARSER_22 = PropertyParser(22)
        val PARSER_23 = PropertyParser(23)
        val PARSER_24 = PropertyParser(24)
        val PARSER_25 = PropertyParser(25)
        val PARSER_26 = PropertyParser(26)
        val PARSER_27 = PropertyParser(27)
        val PARSER_28 = PropertyParser(28)
        val PARSER_29 = PropertyParser(29)
    }
}
