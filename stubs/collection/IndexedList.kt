// Stand-in for the collection library's indexed list: a list that holds.
package collection

class IndexedList : ArrayList<Any?>()
