// Stand-in for media3's Format: its sample MIME type.
package androidx.media3.common

class Format(@JvmField val sampleMimeType: String?)
