package com.android.billingclient.api

object p_2 {
    // The toolbar button `index`: its word from strings.xml, `onClick` on a tap; RecomposeHandler redraws it.
    @JvmStatic
    fun a(modifier: ui.Modifier, index: Int, onClick: Function0<*>, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int) {
        val button = composer.remember("button$index") { android.widget.Button(composer.activity) }
        button.text = composer.activity.resources.getStringArray(obdabex.appssketch.drawing.R.array.toolbar_words)[index]
        button.setOnClickListener { onClick.invoke() }
        composer.add(button)
        composer.updateScope(app.drawing.RecomposeHandler(modifier, index, onClick, changed, defaults))
    }

    // A round rect is simple when its top-left corner is circular and all four corners are equal.
    @JvmStatic
    fun B(r: geometry.RoundRect): Boolean = geometry.xOf(r.topLeftRadius) == geometry.yOf(r.topLeftRadius) &&
        r.topLeftRadius == r.topRightRadius && r.topRightRadius == r.bottomRightRadius && r.bottomRightRadius == r.bottomLeftRadius

    // Billing period in ISO-8601 ("P1Y", "P3M", "P1W", "P3D") to its years, months, weeks and days.
    @JvmStatic
    fun E(period: String): app.purchase.PriceDetails {
        val n = IntArray(4)
        for (m in Regex("(\\d+)([YMWD])").findAll(period)) n["YMWD".indexOf(m.groupValues[2])] = m.groupValues[1].toInt()
        return app.purchase.PriceDetails(n[0], n[1], n[2], n[3])
    }
}
