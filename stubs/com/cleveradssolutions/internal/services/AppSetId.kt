// Stand-in for the CAS ads SDK's device-id service: holds the App Set ID.
package com.cleveradssolutions.internal.services

class j {
    var d: String? = null
}
