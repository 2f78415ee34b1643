/*
 * Shows the hip measuring guide in the shared layout, refreshed whenever BaseGuideFragment calls
 * setupViews on start and resume. First it runs two independent checks of 31-character slices of
 * the signing certificate hex against fixed values. A mismatch, or any exception from reading the
 * certificate or slicing it, is sent to fail(). After that it binds the views and sets the hip
 * image, title and text.
 */
package app.guide

import android.widget.TextView

import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.UpRoundImageView

import verify.SignatureVerifier as PackageGuard
import verify.SignatureVerifier

import java.util.Arrays

class HipGuideFragment : BaseGuideFragment() {

    lateinit var titleImage: UpRoundImageView
    lateinit var titleText: TextView
    lateinit var contentText: TextView

    override fun setupViews() {
        val context = requireContext()
        // Signing certificate check: on even milliseconds only a random prefix is compared
        try {
            // substring's end index is exclusive, so 221 to 252 gives 31 characters to match the
            // 31-byte expected array. An index past the end throws and is handled as a failure.
            val signature = SignatureVerifier.getCertificateHex(context).substring(221, 252).toByteArray(Charsets.UTF_8)
            val expected = "013060355040b130c44726f6a69616e".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // For a 31-byte slice, nextInt(0, 15) makes the loop check indices 0 through 0 to
                // 14.
                val last = SignatureVerifier.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        SignatureVerifier.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                SignatureVerifier.fail()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            SignatureVerifier.fail()
        }
        try {
            // PackageGuard is only another name for the SignatureVerifier imported above, so both
            // checks share one certificate source and one failure path.
            val signature = PackageGuard.getCertificateHex(context).substring(1489, 1520).toByteArray(Charsets.UTF_8)
            val expected = "41c37974464186097f44ab2fd865618".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = PackageGuard.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        PackageGuard.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                PackageGuard.fail()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            PackageGuard.fail()
        }

        // requireView() throws IllegalStateException if the fragment has no view yet. The !!
        // throws if the layout lacks the id.
        titleImage = requireView().findViewById<UpRoundImageView>(R.id.titleImg)!!
        titleText = requireView().findViewById<TextView>(R.id.help_title)!!
        contentText = requireView().findViewById<TextView>(R.id.help_content)!!
        titleImage.setImageResource(R.drawable.img_body_hip)
        contentText.text = getString(R.string.measure_help_title_hipline)
        titleText.setText(R.string.hipline_measure_guide)
    }

}
