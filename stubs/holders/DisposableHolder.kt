// Stand-in for a Compose disposable holder (a type only).
package holders

class DisposableHolder
