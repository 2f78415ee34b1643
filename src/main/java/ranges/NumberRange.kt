package ranges

// A closed range of whole numbers, min to max inclusive (the pickers' value ranges).
class NumberRange(val min: Int, val max: Int)
