package androidx.appcompat.property

/** Short name under which the app declares its activity view-binding delegates: `by a_2 { activity -> ... }`. */
typealias a_2<A, T> = ActivityViewBindingProperty<A, T>
