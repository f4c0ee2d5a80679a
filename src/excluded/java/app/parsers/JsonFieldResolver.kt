/*
 * Parses a single field of a JSONObject by key, with the field kind fixed by the integer id given
 * at construction. Each call to invoke sorts the id into lists, strings, expressions, alignments
 * or single parsed objects. The helper methods then switch on the same id to pick the parser or
 * converter, the validator and any default, and pass env.logger to JsonParsers. Extending Lambda
 * with arity 3 and the three-argument function type lets an instance be passed wherever such a
 * function value is expected. The companion holds ready-made instances, one per id.
 */
package app.parsers

import app.ads.ConverterFunction
import app.env.ParsingEnvironment
import app.expressions.Expression
import app.json.JsonParsers
import app.json.TypeHelpers
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/** Reads one JSON field by key; the field read is chosen by [id]. */
class JsonFieldResolver(@JvmField val id: Int) :
    Lambda<Any?>(3), (String, JSONObject, ParsingEnvironment) -> Any? {

    /**
     * Ids not listed, such as 29 from tooltipReader or any unknown number, fall to the last branch
     * and read a Tooltip, falling back to Defaults.TOOLTIP.
     */
    override fun invoke(key: String, json: JSONObject, env: ParsingEnvironment): Any? =
        when (id) {
            // The helpers re-check id, so id selects both the group and the exact reader; for
            // example, id 14 enters readListField and then its 14 branch, which reads a list of
            // Animation.
            0, 14, 21, 28 -> readListField(key, json, env)
            1, 4, 13, 15, 19 -> readStringField(key, json, env)
            2, 3, 6, 7, 10, 11, 12, 16, 24, 25, 26 -> readExpressionField(key, json, env)
            9, 18 -> readAlignmentField(key, json, env)
            5 -> JsonParsers.readOptional(json, key, Transition.parser(), env.logger, env)
            8 -> JsonParsers.readOptional(json, key, Shape.parser(), env.logger, env)
            // A missing or unreadable gradient gives GradientDefaults.DEFAULT instead of null, as
            // stroke, border and tooltip do with their Defaults values.
            17 -> JsonParsers.readOptional(json, key, Gradient.parser(), env.logger, env)
                ?: GradientDefaults.DEFAULT
            20 -> JsonParsers.readOptional(json, key, Stroke.parser(), env.logger, env)
                ?: Defaults.STROKE
            22 -> JsonParsers.readOptional(json, key, Border.parser(), env.logger, env)
                ?: Defaults.BORDER
            23 -> JsonParsers.readOptional(json, key, Filter.parser(), env.logger, env)
            27 -> JsonParsers.readOptional(json, key, Fade.parser(), env.logger, env)
            else -> JsonParsers.readOptional(json, key, Tooltip.parser(), env.logger, env)
                ?: Defaults.TOOLTIP
        }

    /**
     * The converters are fetched once and shared by the branches below. Branches that end in an
     * elvis to their default value never return null.
     */
    fun readExpressionField(key: String, json: JSONObject, env: ParsingEnvironment): Expression<*>? {
        val toDouble = ConverterFunction.toDouble
        val toInt = ConverterFunction.toInt
        return when (id) {
            // Ids 2 and 3 use readExpression with a validator and have no default here, unlike the
            // optional readers further down.
            2 -> JsonParsers.readExpression(
                json, key, toDouble, Opacity.VALUE_VALIDATOR, env.logger, TypeHelpers.DOUBLE,
            )
            3 -> JsonParsers.readExpression(
                json, key, toInt, Duration.VALUE_VALIDATOR, env.logger, TypeHelpers.INT,
            )
            6 -> JsonParsers.readOptionalValidatedExpression(
                json, key, toInt, Interaction.INT_VALIDATOR, env.logger, TypeHelpers.INT,
            )
            // The default is passed to the reader and also used by the elvis, so id 7 returns
            // Interaction.BOOLEAN_DEFAULT whenever the reader yields null.
            7 -> {
                val toBoolean = ConverterFunction.toBoolean
                val logger = env.logger
                val defaultValue = Interaction.BOOLEAN_DEFAULT
                JsonParsers.readOptionalExpressionWithDefault(
                    json, key, toBoolean, logger, defaultValue, TypeHelpers.BOOLEAN,
                ) ?: defaultValue
            }
            10 -> {
                val validator = Padding.START_VALIDATOR
                val logger = env.logger
                val defaultValue = Padding.START_DEFAULT
                JsonParsers.readOptionalValidatedExpressionWithDefault(
                    json, key, toInt, validator, logger, defaultValue, TypeHelpers.INT,
                ) ?: defaultValue
            }
            11 -> {
                // SizeUnit.fromString() turns the JSON string into a unit, and
                // Padding.UNIT_TYPE_HELPER takes the place of a TypeHelpers constant.
                val converter = SizeUnit.fromString()
                val logger = env.logger
                val defaultValue = Padding.UNIT_DEFAULT
                JsonParsers.readOptionalExpressionWithDefault(
                    json, key, converter, logger, defaultValue, Padding.UNIT_TYPE_HELPER,
                ) ?: defaultValue
            }
            12 -> {
                val validator = Padding.END_VALIDATOR
                val logger = env.logger
                val defaultValue = Padding.END_DEFAULT
                JsonParsers.readOptionalValidatedExpressionWithDefault(
                    json, key, toInt, validator, logger, defaultValue, TypeHelpers.INT,
                ) ?: defaultValue
            }
            // This branch has no default, so a missing key can return null.
            16 -> JsonParsers.readOptionalExpression(
                json, key, ConverterFunction.toUri, env.logger, TypeHelpers.URI,
            )
            24 -> JsonParsers.readOptionalExpression(
                json, key, HorizontalAlignment.fromString(), env.logger,
                Defaults.HORIZONTAL_ALIGNMENT_TYPE_HELPER,
            )
            25 -> JsonParsers.readOptionalExpression(
                json, key, VerticalAlignment.fromString(), env.logger,
                Defaults.VERTICAL_ALIGNMENT_TYPE_HELPER,
            )
            else -> {
                // Through invoke, only id 26 reaches this branch, because every other id routed
                // here has its own case; it reads a validated Double or falls back to
                // Defaults.DOUBLE_DEFAULT.
                val validator = Defaults.DOUBLE_VALIDATOR
                val logger = env.logger
                val defaultValue = Defaults.DOUBLE_DEFAULT
                JsonParsers.readOptionalValidatedExpressionWithDefault(
                    json, key, toDouble, validator, logger, defaultValue, TypeHelpers.DOUBLE,
                ) ?: defaultValue
            }
        }
    }

    /**
     * Ids 9 and 18 arrive here from invoke, and each reads with Alignment.parser() without a
     * default, so the result may be null.
     */
    fun readAlignmentField(key: String, json: JSONObject, env: ParsingEnvironment): Alignment? =
        when (id) {
            9 -> JsonParsers.readOptional(json, key, Alignment.parser(), env.logger, env)
            else -> JsonParsers.readOptional(json, key, Alignment.parser(), env.logger, env)
        }

    /**
     * Strings are read with the IDENTITY converter and the ALWAYS_VALID validator, and neither the
     * logger nor env is passed on.
     */
    fun readStringField(key: String, json: JSONObject, env: ParsingEnvironment): String? =
        when (id) {
            1, 4, 13, 15 -> JsonParsers.read(json, key, JsonParsers.IDENTITY, JsonParsers.ALWAYS_VALID)
            else -> JsonParsers.read(json, key, JsonParsers.IDENTITY, JsonParsers.ALWAYS_VALID)
        }

    fun readListField(key: String, json: JSONObject, env: ParsingEnvironment): List<*>? =
        when (id) {
            0 -> {
                // The declared List<ActionRef> type lets the compiler infer the element type of
                // the generic readList call.
                val list: List<ActionRef> = JsonParsers.readList(
                    json, key, ActionRef.parser(), ActionValidators.VALIDATOR, env.logger, env,
                )
                list
            }
            14 -> {
                val list: List<Animation> = JsonParsers.readList(
                    json, key, Animation.parser(), AnimationValidators.VALIDATOR, env.logger, env,
                )
                list
            }
            // Ids 21 and 28 use readOptionalList, while 0 and 14 above use readList.
            21 -> JsonParsers.readOptionalList(
                json, key, Filter.parser(), Defaults.FILTERS_VALIDATOR, env.logger, env,
            )
            else -> JsonParsers.readOptionalList(
                json, key, MediaItem.parser(), Defaults.MEDIA_ITEMS_VALIDATOR, env.logger, env,
            )
        }

    /**
     * Each preset's id matches one branch; for example, opacityReader with id 2 goes through
     * readExpressionField and reads a Double checked by Opacity.VALUE_VALIDATOR.
     */
    companion object {
        @JvmField val actionsReader = JsonFieldResolver(0)
        @JvmField val opacityReader = JsonFieldResolver(2)
        @JvmField val durationReader = JsonFieldResolver(3)
        @JvmField val transitionReader = JsonFieldResolver(5)
        @JvmField val interactionIntReader = JsonFieldResolver(6)
        @JvmField val interactionFlagReader = JsonFieldResolver(7)
        @JvmField val shapeReader = JsonFieldResolver(8)
        @JvmField val alignmentReader = JsonFieldResolver(9)
        @JvmField val paddingStartReader = JsonFieldResolver(10)
        /**
         * Id 11 reads a size unit rather than a number, between the start and end padding readers
         * with ids 10 and 12.
         */
        @JvmField val paddingUnitReader = JsonFieldResolver(11)
        @JvmField val paddingEndReader = JsonFieldResolver(12)
        @JvmField val animationsReader = JsonFieldResolver(14)
        @JvmField val uriReader = JsonFieldResolver(16)
        @JvmField val gradientReader = JsonFieldResolver(17)
        @JvmField val secondaryAlignmentReader = JsonFieldResolver(18)
        @JvmField val strokeReader = JsonFieldResolver(20)
        @JvmField val filtersReader = JsonFieldResolver(21)
        @JvmField val borderReader = JsonFieldResolver(22)
        @JvmField val filterReader = JsonFieldResolver(23)
        @JvmField val horizontalAlignmentReader = JsonFieldResolver(24)
        @JvmField val verticalAlignmentReader = JsonFieldResolver(25)
        /**
         * Id 26 has no case of its own and lands in the else branch of readExpressionField.
         */
        @JvmField val doubleReader = JsonFieldResolver(26)
        @JvmField val fadeReader = JsonFieldResolver(27)
        @JvmField val mediaItemsReader = JsonFieldResolver(28)
        @JvmField val tooltipReader = JsonFieldResolver(29)
    }
}
