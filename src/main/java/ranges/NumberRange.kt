package ranges

// A closed range of whole numbers, min to max inclusive (the pickers' value ranges).
class NumberRange(@JvmField val min: Int, @JvmField val max: Int)
