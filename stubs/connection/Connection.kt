// Stand-in for a pooled HTTP connection and its TLS handshake.
package connection

import java.security.cert.Certificate

class PooledConnection(val handshake: Handshake?)

class Handshake(private val peers: List<Certificate>) {
    fun peerCertificates(): List<Certificate> = peers
}
