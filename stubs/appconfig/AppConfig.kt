// Stand-in for the remote app configuration.
package appconfig

class AppConfig
