// Stand-in for kotlinx.serialization descriptors: plain descriptors holding name, kind and elements.
package descriptor

import kotlin.reflect.KClass

/**
 * Kinds are one-constant enums, not kotlinx's kind objects; descriptors only hold given values.
 */
enum class PolymorphicKindType { OPEN }

enum class StructureKindType { OBJECT }

enum class PrimitiveKindType { STRING }

enum class SerialKindType { CONTEXTUAL }

interface Descriptor {
    val serialName: String
}

class DescriptorImpl(
    override val serialName: String,
    val kind: Any,
    val typeParameters: Array<Descriptor>,
    val elementNames: List<String>,
    val elementDescriptors: List<Descriptor>,
    val annotations: List<Annotation>
) : Descriptor

class ContextualDescriptor(val original: Descriptor, val baseClass: KClass<*>) : Descriptor {
    override val serialName = "${original.serialName}<${baseClass.simpleName}>"
}
