// Stand-in for the Compose host view (a type only).
package platform

class HostView
