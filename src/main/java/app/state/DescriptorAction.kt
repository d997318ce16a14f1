/*
 * Fills a descriptor builder for one of two serializers, chosen by kind. Kind 14 adds a "type"
 * string element and a contextual "value" element named after the base class's simple name. Any
 * other kind copies the singleton serializer's annotations onto the builder.
 */
package app.state

import builders.DescriptorBuilder
import builders.DescriptorBuilders
import descriptor.PrimitiveKindType
import descriptor.SerialKindType
import kotlin.jvm.internal.Lambda
import plugin.SingletonSerializer
import serializers.PolymorphicTypeSerializer

class DescriptorAction(val target: Any?, val kind: Int) : Lambda<Unit>(1), Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val builder = p1 as DescriptorBuilder
        when (kind) {
            14 -> {
                val baseName = (target as PolymorphicTypeSerializer).baseClass.simpleName
                builder.element("type", DescriptorBuilders.buildDescriptor("kotlin.String", PrimitiveKindType.STRING, emptyArray(), {}))
                builder.element(
                    "value",
                    DescriptorBuilders.buildDescriptor("kotlinx.serialization.Polymorphic<$baseName>", SerialKindType.CONTEXTUAL, emptyArray(), {})
                )
            }

            else -> builder.annotations = (target as SingletonSerializer).annotations
        }
    }
}
