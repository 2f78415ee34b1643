// Stand-in for the Google Fit connector of the workout library (not served): the library's GoogleFitManager is
// the app's own app.googlefit.GoogleFitManager (connect, onActivityResult, connectResultResult, getFitnessOptions).
// It grants nothing: the permission is Google Fit's (the play-services-fitness stand-in).
package com.fitness.googlefit

typealias GoogleFitManager = app.googlefit.GoogleFitManager
