// Stand-in for Firebase Messaging's RPC owner.
package messaging

class MraidController
