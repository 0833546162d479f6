/*
 * Checks and rewrites session descriptions. inspect reads the text once into its lines, the index
 * of the single audio section and that section's Opus payload types, and throws SdpPolicyViolation
 * when a rule is broken. validate runs only that check. sanitize reuses the inspection to rebuild
 * the text: it trims the audio header and drops payload-bound attributes of non-Opus types. Each
 * Opus payload gets exactly one fixed fmtp line.
 */
package com.quanolor.aioachat.call

/**
 * SDP policy for calls: provides the strict SRTP cipher check and bounded
 * SDP rewriting down to a single audio section negotiating Opus.
 *
 * Only DTLS fingerprints are accepted; SDES `a=crypto:` lines are rejected,
 * so media keys are derived through DTLS-SRTP.
 */
internal object SdpPolicy {
    /**
     * The limit applies to the UTF-8 encoding, so multibyte characters count by their byte length.
     */
    private const val MAXIMUM_BYTES = 64 * 1024
    private const val OPUS_PARAMETERS =
        "minptime=10;useinbandfec=1;usedtx=0;cbr=1;stereo=0;maxaveragebitrate=32000"

    /**
     * Both SRTP_AEAD_AES_128_GCM and AEAD_AES_128_GCM pass; any other name, including one in
     * different case, fails.
     */
    fun isAllowedSrtpCipher(suite: String): Boolean {
        val bare = suite.removePrefix("SRTP_")
        return bare == "AEAD_AES_256_GCM" || bare == "AEAD_AES_128_GCM"
    }

    fun sanitize(sdp: String): String {
        val inspected = inspect(sdp)
        val payloads = inspected.opusPayloads.toSet()
        val output = mutableListOf<String>()
        val fmtpPayloads = mutableSetOf<String>()
        var inAudio = false

        inspected.lines.forEachIndexed { index, line ->
            if (index == inspected.audioIndex) {
                // Keep "m=audio <port> <proto>" and list only the Opus payload types.
                output += (whitespaceFields(line).take(3) + inspected.opusPayloads)
                    .joinToString(" ")
                inAudio = true
                return@forEachIndexed
            }
            // A later m= line ends the audio section, so attributes after it are copied unchanged.
            if (line.startsWith("m=")) inAudio = false

            val attribute = if (inAudio) line.payloadAttribute() else null
            if (attribute != null) {
                val (name, payload) = attribute
                // Drops rtpmap, fmtp and rtcp-fb lines for non-Opus types, e.g. a=rtpmap:0
                // PCMU/8000 when Opus is 111.
                if (payload !in payloads) return@forEachIndexed
                if (name == "fmtp") {
                    // Only the first fmtp of each Opus payload is replaced; later ones are
                    // dropped. The set also marks which payloads still need an fmtp.
                    if (fmtpPayloads.add(payload)) {
                        output +=
                            "a=fmtp:$payload $OPUS_PARAMETERS"
                    }
                } else {
                    output += line
                }
            } else {
                output += line
            }
        }

        // Opus payloads that had no fmtp line get the fixed parameters appended after the last
        // line.
        inspected.opusPayloads.forEach { payload ->
            if (payload !in fmtpPayloads) {
                output += "a=fmtp:$payload $OPUS_PARAMETERS"
            }
        }
        // Output always ends each line with CRLF, including the last, whatever endings the input
        // used.
        return output.joinToString(separator = "\r\n", postfix = "\r\n")
    }

    /**
     * Returns normally only if the SDP passes every check; otherwise it throws SdpPolicyViolation.
     */
    fun validate(sdp: String) {
        inspect(sdp)
    }

    private fun inspect(raw: String): InspectedSdp {
        if (raw.toByteArray(Charsets.UTF_8).size > MAXIMUM_BYTES) {
            throw SdpPolicyViolation("tooLarge")
        }
        // LF and CRLF input give the same lines, and the empty element left by a trailing newline
        // is removed.
        val lines = raw.replace("\r\n", "\n").split("\n").toMutableList()
        if (lines.lastOrNull() == "") lines.removeAt(lines.lastIndex)

        var secure = false
        var audio: Int? = null
        var audioHeaderPayloads = setOf<String>()
        val opusPayloads = mutableListOf<String>()
        var inAudio = false

        lines.forEachIndexed { index, line ->
            when {
                // SDES keys anywhere in the text reject the whole SDP.
                line.startsWith("a=crypto:") -> throw SdpPolicyViolation("sdesCrypto")
                // Only a sha-256 fingerprint counts; other hash names leave secure false.
                line.startsWith("a=fingerprint:sha-256 ") -> secure = true
                line.startsWith("m=") -> {
                    inAudio = false
                    val fields = whitespaceFields(line)
                    if ((fields.firstOrNull()?.removePrefix("m=") ?: "") == "audio") {
                        // A second audio section, or any non-audio section such as video, is
                        // rejected.
                        if (audio != null) throw SdpPolicyViolation("unexpectedMedia")
                        audio = index
                        inAudio = true
                        // These are the payload types after port and protocol; an rtpmap counts
                        // only for these types.
                        audioHeaderPayloads = fields.drop(3).toSet()
                    } else {
                        throw SdpPolicyViolation("unexpectedMedia")
                    }
                }
                inAudio && line.startsWith("a=rtpmap:") -> {
                    val fields = whitespaceFields(line.removePrefix("a=rtpmap:"))
                    // Accepts opus/48000 or opus/48000/2 in any case but rejects opus/480000;
                    // rtpmap lines with extra fields are ignored.
                    if (fields.size == 2 &&
                        fields[0] in audioHeaderPayloads &&
                        fields[1].startsWith("opus/48000", ignoreCase = true) &&
                        (fields[1].length == 10 || fields[1].getOrNull(10) == '/')
                    ) {
                        // Keeps first-seen order without duplicates, and that order becomes the
                        // payload list of the rewritten m= line.
                        if (fields[0] !in opusPayloads) opusPayloads += fields[0]
                    }
                }
            }
        }

        // Checks run in this order, so an SDP lacking both a fingerprint and audio reports
        // missingFingerprint.
        if (!secure) throw SdpPolicyViolation("missingFingerprint")
        val audioIndex = audio ?: throw SdpPolicyViolation("noAudio")
        if (opusPayloads.isEmpty()) throw SdpPolicyViolation("noOpus")
        return InspectedSdp(lines, audioIndex, opusPayloads)
    }

    /** Returns the attribute name and its payload type for rtpmap, fmtp and rtcp-fb lines. */
    private fun String.payloadAttribute(): Pair<String, String>? {
        // The payload is the text up to the first space or tab: a=fmtp:111 minptime=10 gives fmtp
        // and 111, and a=rtcp-fb:* nack gives *, which sanitize drops.
        listOf("rtpmap", "fmtp", "rtcp-fb").forEach { name ->
            val prefix = "a=$name:"
            if (startsWith(prefix)) {
                return Pair(
                    name,
                    removePrefix(prefix).takeWhile { it != ' ' && it != '\t' },
                )
            }
        }
        return null
    }

    /**
     * Splits on runs of spaces or tabs and drops the empty field that leading whitespace leaves.
     */
    private fun whitespaceFields(line: String): List<String> =
        line.split(Regex("[ \\t]+")).filter { it.isNotEmpty() }

    /**
     * lines carry no line endings, and audioIndex points at the m=audio line within them.
     */
    data class InspectedSdp(
        val lines: List<String>,
        val audioIndex: Int,
        val opusPayloads: List<String>,
    )
}
