package app.purchase

class PriceDetails(val years: Int, val months: Int, val weeks: Int, val days: Int)
