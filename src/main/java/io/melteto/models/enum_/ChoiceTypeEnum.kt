/*
 * Numbers four choice kinds from 0 to 3, single or multiple, each optional or required.
 */
package io.melteto.models.enum_

enum class ChoiceTypeEnum(val value: Int) {
    SINGLE_OPTIONAL(0),
    SINGLE_REQUIRED(1),
    MULTIPLE_OPTIONAL(2),
    MULTIPLE_REQUIRED(3);
}
