// Stand-in for a Compose runtime type passed with the composer.
package androidx.compose.runtime

class V_2
