// Stand-in for the InMobi SDK ad configuration, passed on only.
package com.inmobi.commons.core.configs

class AdConfig
