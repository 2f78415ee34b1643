/*
 * Sets up the waist measuring guide each time BaseGuideFragment runs setupViews from onStart or
 * onResume. Two try blocks each slice 31 characters from the signing certificate hex and compare
 * them with a fixed 31-character value. Any mismatch or exception calls fail(). Only then are the
 * three views looked up and filled with the waist image and string resources.
 */
package app.guide

import android.widget.TextView

import calvavan.legsworkout.buttandleg.R
import calvavan.legsworkout.buttandleg.view.UpRoundImageView

import verify.SignatureVerifier as CertificateCheck
import verify.SignatureVerifier as SignatureCheck

import java.util.Arrays

class WaistGuideFragment : BaseGuideFragment() {

    lateinit var titleImage: UpRoundImageView
    lateinit var contentText: TextView
    lateinit var titleText: TextView

    override fun setupViews() {
        val context = requireContext()
        // Signing certificate check: on even milliseconds only a random prefix is compared
        try {
            // Characters 1230 to 1260 are taken. A certificate string shorter than 1261 characters
            // makes substring throw, which the catch turns into fail().
            val signature = SignatureCheck.getCertificateHex(context).substring(1230, 1261).toByteArray(Charsets.UTF_8)
            val expected = "041464fab62592ac0deb2a7dc72e253".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                // The bound is size / 2, so 31 bytes give 15. Between 1 and 15 leading bytes are
                // compared on this branch.
                val last = SignatureCheck.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        SignatureCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                SignatureCheck.fail()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            SignatureCheck.fail()
        }
        try {
            // SignatureCheck and CertificateCheck both alias verify.SignatureVerifier. This
            // second, independent slice still runs when the first block failed.
            val signature = CertificateCheck.getCertificateHex(context).substring(130, 161).toByteArray(Charsets.UTF_8)
            val expected = "31123010060355040713095a68656e6".toByteArray(Charsets.UTF_8)
            if (System.currentTimeMillis() % 2 == 0L) {
                val last = CertificateCheck.random.nextInt(0, signature.size / 2)
                for (i in 0..last) {
                    if (signature[i] != expected[i]) {
                        CertificateCheck.fail()
                    }
                }
            } else if (!Arrays.equals(expected, signature)) {
                CertificateCheck.fail()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            CertificateCheck.fail()
        }
        // requireView() is called once and reused for all three lookups. It throws if the
        // fragment's view does not exist.
        val mView = requireView()
        titleImage = mView.findViewById<UpRoundImageView>(R.id.titleImg)!!
        contentText = mView.findViewById<TextView>(R.id.help_content)!!
        titleText = mView.findViewById<TextView>(R.id.help_title)!!
        titleImage.setImageResource(R.drawable.img_body_waist)
        titleText.text = getString(R.string.measure_help_title_waistline)
        contentText.setText(R.string.waistline_measure_guide)
    }

}
