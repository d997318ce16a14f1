// Stand-in for kotlinx.serialization's descriptor builder.
package builders

import descriptor.Descriptor
import descriptor.DescriptorImpl

class DescriptorBuilder {
    val elementNames = ArrayList<String>()
    val elementDescriptors = ArrayList<Descriptor>()
    var annotations: List<Annotation> = emptyList()

    fun element(name: String, descriptor: Descriptor) {
        // Duplicate names are accepted here; kotlinx.serialization rejects a name registered
        // twice.
        elementNames += name
        elementDescriptors += descriptor
    }
}

object DescriptorBuilders {
    @JvmStatic
    fun buildDescriptor(serialName: String, kind: Any, typeParameters: Array<Descriptor>, builder: (DescriptorBuilder) -> Unit): DescriptorImpl {
        val b = DescriptorBuilder()
        builder(b)
        return DescriptorImpl(serialName, kind, typeParameters, b.elementNames, b.elementDescriptors, b.annotations)
    }
}
