// Stand-in for kotlinx.serialization's object serializer and descriptor hashing.
package plugin

import descriptor.Descriptor
import descriptor.DescriptorImpl

class SingletonSerializer(val annotations: List<Annotation>)

object DescriptorHashing {
    @JvmStatic
    fun hashCodeOf(d: DescriptorImpl, typeParameters: Array<Descriptor>): Int =
        31 * (31 * d.serialName.hashCode() + d.elementNames.hashCode()) + typeParameters.map { it.serialName }.hashCode()
}
