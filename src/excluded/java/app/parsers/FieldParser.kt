/*
 * Turns one keyed field of a JSON object into a typed value, using a reader chosen by the integer
 * index fixed at construction. The three-argument invoke casts its untyped arguments, then picks a
 * family helper for the index: string, transition, list, action or expression. Some object readers
 * are called inline. Each helper switches on the same index again to choose the JsonParsers call,
 * converter, validator and default. So a reader's behaviour is set by its index in both switches,
 * and the companion instances are the shared readers.
 */
package app.parsers

import app.ads.ConverterFunction
import environment.ParsingEnvironment
import expressions.Expression
import functions.ThreeArgFunction
import kotlin.jvm.internal.Lambda
import org.json.JSONObject
import parsing.ExpressionValidators
import parsing.JsonParsers

/**
 * Reads one field of a JSON object; [index] selects which field reader this instance is.
 */
class FieldParser(@JvmField val index: Int) : Lambda<Any?>(3), ThreeArgFunction<Any?, Any?, Any?, Any?> {

    /**
     * Shared readers, one per index. The index ties each instance to a branch in invoke and in the
     * helper that branch calls, so changing a number here changes which field reader the instance
     * is.
     */
    companion object {
        @JvmField val NAME_READER = FieldParser(0)
        @JvmField val ACTION_READER = FieldParser(1)
        @JvmField val BORDER_READER = FieldParser(2)
        @JvmField val VALUE_READER = FieldParser(3)
        @JvmField val OPTIONAL_ACTION_READER = FieldParser(4)
        @JvmField val SECOND_OPTIONAL_ACTION_READER = FieldParser(5)
        @JvmField val GRADIENT_LIST_READER = FieldParser(6)
        @JvmField val SECOND_ACTION_READER = FieldParser(7)
        @JvmField val THIRD_ACTION_READER = FieldParser(8)
        @JvmField val BACKGROUND_READER = FieldParser(9)
        @JvmField val ANIMATION_READER = FieldParser(10)
        @JvmField val ACTION_REF_READER = FieldParser(11)
        @JvmField val SECOND_ACTION_REF_READER = FieldParser(12)
        @JvmField val SHAPE_LIST_READER = FieldParser(13)
        @JvmField val TRANSFORM_LIST_READER = FieldParser(15)
        @JvmField val TRANSFORM_READER = FieldParser(16)
        @JvmField val FADE_EXPRESSION_READER = FieldParser(17)
        @JvmField val TOOLTIP_READER = FieldParser(18)
        @JvmField val LONG_EXPRESSION_READER = FieldParser(19)
        @JvmField val DIMENSION_EXPRESSION_READER = FieldParser(20)
        @JvmField val FACTORY_EXPRESSION_READER = FieldParser(21)
        @JvmField val COLOR_READER = FieldParser(22)
        @JvmField val DEFAULT_INT_EXPRESSION_READER = FieldParser(23)
        @JvmField val INT_EXPRESSION_READER = FieldParser(24)
        @JvmField val DIVIDER_READER = FieldParser(26)
        @JvmField val VISIBILITY_READER = FieldParser(27)
        @JvmField val REJECT_HANDLER_READER = FieldParser(28)
        @JvmField val DOUBLE_EXPRESSION_READER = FieldParser(29)
    }

    /**
     * The casts use Kotlin's as, so a key that is not a String, JSON that is not a JSONObject or
     * env that is not a ParsingEnvironment throws ClassCastException before any parsing happens.
     */
    override fun invoke(key: Any?, json: Any?, env: Any?): Any? {
        val k = key as String
        val j = json as JSONObject
        val e = env as ParsingEnvironment
        // For example, DEFAULT_INT_EXPRESSION_READER has index 23, so it goes to parseExpression,
        // which matches 23 again and reads an Int expression with a default. Index 29, and any
        // index with no branch, falls through to parseExpression's double reader.
        return when (index) {
            0 -> parseString(k, j, e)
            1 -> parseTransition(k, j, e)
            2 -> {
                // Border, animation, transform and color reads (indices 2, 10, 16 and 22) return
                // readOptional's result as is, so the caller can get null.
                JsonParsers.readOptional(j, k, BorderParser.creator, e.logger, e)
            }
            3 -> parseString(k, j, e)
            4 -> parseTransition(k, j, e)
            5 -> parseTransition(k, j, e)
            6 -> parseList(k, j, e)
            7 -> parseTransition(k, j, e)
            8 -> parseTransition(k, j, e)
            9 -> {
                // If readOptional yields null, the field still gets DEFAULT_BACKGROUND, so the
                // result of index 9 is never null; indices 18 and 26 apply the same fallback with
                // their own defaults.
                JsonParsers.readOptional(j, k, BackgroundParser.creator, e.logger, e) ?: FieldDefaults.DEFAULT_BACKGROUND
            }
            10 -> {
                JsonParsers.readOptional(j, k, AnimationParser.creator, e.logger, e)
            }
            11 -> parseAction(k, j, e)
            12 -> parseAction(k, j, e)
            13 -> parseList(k, j, e)
            14 -> parseString(k, j, e)
            15 -> parseList(k, j, e)
            16 -> {
                JsonParsers.readOptional(j, k, TransformParser.creator, e.logger, e)
            }
            17 -> parseExpression(k, j, e)
            18 -> {
                JsonParsers.readOptional(j, k, TooltipParser.creator, e.logger, e) ?: FieldDefaults.DEFAULT_TOOLTIP
            }
            19 -> parseExpression(k, j, e)
            20 -> parseExpression(k, j, e)
            21 -> parseExpression(k, j, e)
            22 -> {
                JsonParsers.readOptional(j, k, ColorParser.creator, e.logger, e)
            }
            23 -> parseExpression(k, j, e)
            24 -> parseExpression(k, j, e)
            25 -> parseString(k, j, e)
            26 -> {
                JsonParsers.readOptional(j, k, DividerParser.creator, e.logger, e) ?: DefaultValues.DEFAULT_DIVIDER
            }
            27 -> parseExpression(k, j, e)
            28 -> parseExpression(k, j, e)
            else -> parseExpression(k, j, e)
        }
    }

    /**
     * Every branch passes the key, the JSON and env.logger to a JsonParsers expression reader;
     * they differ only in converter, validator and default.
     */
    fun parseExpression(key: String, json: JSONObject, env: ParsingEnvironment): Expression<out Any>? {
        return when (index) {
            17 -> {
                val defaultVal = FieldDefaults.DEFAULT_EXPRESSION
                // The default is passed to the reader and also applied again with the elvis, so a
                // null from readExpressionOrDefault still returns DEFAULT_EXPRESSION.
                JsonParsers.readExpressionOrDefault(json, key, FadeParser.converter, env.logger, defaultVal, FieldDefaults.EXPRESSION_VALIDATOR) ?: defaultVal
            }
            19 -> {
                // Unlike the other branches, this Long read takes both a conversion function and
                // ValueDefaults.CONVERTER, and it has no default value.
                JsonParsers.readValidatedExpression(json, key, ConverterFunction.toLong, ValueDefaults.CONVERTER, env.logger, ExpressionValidators.LONG)
            }
            20 -> {
                val defaultVal = ValueDefaults.DEFAULT_DIMENSION
                JsonParsers.readExpressionOrDefault(json, key, DimensionParser.converter, env.logger, defaultVal, ValueDefaults.DIMENSION_VALIDATOR) ?: defaultVal
            }
            21 -> {
                val defaultVal = ValueDefaults.DEFAULT_FACTORY_VALUE
                JsonParsers.readExpressionOrDefault(json, key, ExpressionFactoryParser.converter, env.logger, defaultVal, ValueDefaults.FACTORY_VALIDATOR) ?: defaultVal
            }
            23 -> {
                val defaultVal = ValueDefaults.DEFAULT_INT
                JsonParsers.readExpressionOrDefault(json, key, ConverterFunction.toInt, env.logger, defaultVal, ExpressionValidators.INT) ?: defaultVal
            }
            24 -> {
                // This Int read has neither a default nor an elvis fallback, unlike index 23,
                // which uses the same converter and validator.
                JsonParsers.readExpression(json, key, ConverterFunction.toInt, env.logger, ExpressionValidators.INT)
            }
            27 -> {
                // Visibility and reject-handler expressions (indices 27 and 28) pass their default
                // into readOptionalExpression rather than using an elvis fallback.
                JsonParsers.readOptionalExpression(json, key, VisibilityParser.converter, env.logger, DefaultValues.DEFAULT_VISIBILITY)
            }
            28 -> {
                JsonParsers.readOptionalExpression(json, key, RejectHandlerParser.converter, env.logger, DefaultValues.DEFAULT_REJECT_HANDLER)
            }
            else -> {
                val defaultVal = DefaultValues.DEFAULT_VALUE
                // Used for index 29 and any unmatched index: it reads a Double expression, checks
                // it with VALUE_VALIDATOR and falls back to DEFAULT_VALUE.
                JsonParsers.readValidatedExpressionOrDefault(json, key, ConverterFunction.toDouble, DefaultValues.VALUE_VALIDATOR, env.logger, defaultVal, ExpressionValidators.DOUBLE) ?: defaultVal
            }
        }
    }

    /**
     * Both branches make the same optional ActionRef read, so indices 11 and 12 give the same
     * result for the same input.
     */
    fun parseAction(key: String, json: JSONObject, env: ParsingEnvironment): ActionRef? {
        return when (index) {
            11 -> {
                JsonParsers.readOptional(json, key, ActionRef.creator, env.logger, env)
            }
            else -> {
                JsonParsers.readOptional(json, key, ActionRef.creator, env.logger, env)
            }
        }
    }

    /**
     * Indices 1, 7 and 8 go through JsonParsers.read with env only, while 4 and 5 use readOptional
     * with the logger and can return null.
     */
    fun parseTransition(key: String, json: JSONObject, env: ParsingEnvironment): Action? {
        return when (index) {
            1 -> {
                val creator = Action.creator
                // the logger is fetched but the required read reports through env
                env.logger
                JsonParsers.read(json, key, creator, env)
            }
            4 -> {
                // The optional reads for indices 4 and 5 are identical; only the field key passed
                // by the caller tells them apart.
                JsonParsers.readOptional(json, key, Action.creator, env.logger, env)
            }
            5 -> {
                JsonParsers.readOptional(json, key, Action.creator, env.logger, env)
            }
            7 -> {
                val creator = Action.creator
                env.logger
                JsonParsers.read(json, key, creator, env)
            }
            else -> {
                val creator = Action.creator
                env.logger
                JsonParsers.read(json, key, creator, env)
            }
        }
    }

    /**
     * Indices 0 and 3 are optional reads with their own validators and the logger; 14 and the
     * default branch read with ALWAYS_VALID and no logger.
     */
    fun parseString(key: String, json: JSONObject, env: ParsingEnvironment): String? {
        return when (index) {
            0 -> {
                // NO_CONVERSION keeps the raw JSON value, so NAME_VALIDATOR alone decides whether
                // the name is accepted.
                JsonParsers.readOptionalValue(json, key, JsonParsers.NO_CONVERSION, FieldDefaults.NAME_VALIDATOR, env.logger)
            }
            3 -> {
                JsonParsers.readOptionalValue(json, key, JsonParsers.NO_CONVERSION, FieldDefaults.VALUE_VALIDATOR, env.logger)
            }
            14 -> {
                // ALWAYS_VALID accepts any value, so this path only checks that the raw value can
                // be read for the key.
                JsonParsers.readValue(json, key, JsonParsers.NO_CONVERSION, JsonParsers.ALWAYS_VALID)
            }
            else -> {
                JsonParsers.readValue(json, key, JsonParsers.NO_CONVERSION, JsonParsers.ALWAYS_VALID)
            }
        }
    }

    /**
     * The gradient and transform lists build each item with a creator that takes env, while the
     * shape list converts plain values and does not take env.
     */
    fun parseList(key: String, json: JSONObject, env: ParsingEnvironment): List<*>? {
        return when (index) {
            6 -> {
                // LIST_VALIDATOR is passed alongside the gradient creator, so the gradient list is
                // checked as a whole as well as item by item.
                JsonParsers.readOptionalList(json, key, GradientParser.creator, FieldDefaults.LIST_VALIDATOR, env.logger, env)
            }
            13 -> {
                // ITEM_VALIDATOR checks each converted shape value separately; there is no parsing
                // environment because items are values, not objects.
                JsonParsers.readOptionalValueList(json, key, ShapeParser.converter, FieldDefaults.ITEM_VALIDATOR, env.logger)
            }
            else -> {
                // Index 15 ends up here; it shares TransformParser.creator with index 16 but reads
                // a list, checked by TRANSFORM_LIST_VALIDATOR.
                JsonParsers.readOptionalList(json, key, TransformParser.creator, FieldDefaults.TRANSFORM_LIST_VALIDATOR, env.logger, env)
            }
        }
    }
}
