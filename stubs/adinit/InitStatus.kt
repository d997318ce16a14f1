// Stand-in for the CAS initialisation status.
package adinit

import ads.InitResult

class InitStatus(val id: String, val code: Int) : InitResult
