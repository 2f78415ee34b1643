/*
 * Fills the shared guide layout with the bust image, title and help text whenever
 * BaseGuideFragment calls setupViews from onStart and onResume. Before touching any view it
 * compares two 31-character slices of the signing certificate hex with fixed values. Any mismatch
 * or exception goes to fail().
 */
package app.guide

import android.widget.TextView

import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.UpRoundImageView

import verify.SignatureVerifier as IntegrityCheck
import verify.SignatureVerifier as TamperCheck

import java.util.Arrays

class BreastGuideFragment : BaseGuideFragment() {

    lateinit var titleImage: UpRoundImageView
    lateinit var titleText: TextView
    lateinit var contentText: TextView

    override fun setupViews() {
        val context = requireContext()
        // Signing certificate check: on even milliseconds only a random prefix is compared
        try {
            // substring(810, 841) yields 31 characters, the same length as expected, so
            // Arrays.equals can match. A certificate string shorter than 841 characters throws
            // here and lands in the catch.
            val signature = IntegrityCheck.getCertificateHex(context).substring(810, 841).toByteArray(Charsets.UTF_8)
            val expected = "9ff0f31997ac950229305124b14abc4".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // With 31 bytes the upper bound is 15, so last is 0 to 14 and between 1 and 15
                // leading bytes are compared.
                val last = IntegrityCheck.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        IntegrityCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                IntegrityCheck.fail()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            IntegrityCheck.fail()
        }
        try {
            // IntegrityCheck and TamperCheck both alias verify.SignatureVerifier, so this block
            // reads a second slice through the same object.
            val signature = TamperCheck.getCertificateHex(context).substring(77, 108).toByteArray(Charsets.UTF_8)
            val expected = "00906035504061302434e310e300c06".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = TamperCheck.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        TamperCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                TamperCheck.fail()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            TamperCheck.fail()
        }
        // The lateinit fields are reassigned on every start and resume. The !! throws if
        // fragment_guide_index lacks one of these ids.
        titleImage = requireView().findViewById<UpRoundImageView>(R.id.titleImg)!!
        titleText = requireView().findViewById<TextView>(R.id.help_title)!!
        contentText = requireView().findViewById<TextView>(R.id.help_content)!!
        titleImage.setImageResource(R.drawable.img_body_breast)
        var resultText = getString(R.string.measure_help_title_bust)

        contentText.setText(resultText)
        titleText.setText(R.string.bust_measure_guide)
    }

}
