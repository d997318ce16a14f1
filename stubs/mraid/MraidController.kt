// Stand-in for the ad SDK's MRAID controller (a type only).
package mraid

class MraidController
