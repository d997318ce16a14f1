// Stand-in for Firebase Installations' result types.
package installations

class TokenResult

class InstallationResult
