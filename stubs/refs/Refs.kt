// Stand-in for a reference holder.
package refs

class ReferenceHolder(val value: Any?)
