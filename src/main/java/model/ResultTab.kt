package model

/** The result screen names its cards ResultTab; they are the [results.ResultItem]s its adapter shows. */
typealias ResultTab = results.ResultItem
