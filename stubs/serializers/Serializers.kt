// Stand-in for kotlinx.serialization's polymorphic serializer.
package serializers

import kotlin.reflect.KClass

class PolymorphicTypeSerializer(val baseClass: KClass<*>)
