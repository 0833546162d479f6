// Stand-in for ML Kit's text recognition (com.google.mlkit:text-recognition-chinese), which no registry here serves.
// Only the members the app calls. It reads the image for real with Debian's tesseract
// (`tesseract-ocr`, `tesseract-ocr-chi-sim`), off the main thread; a missing binary or a failed run
// fails the task.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.mlkit.vision.common.InputImage
import kotlin.concurrent.thread

interface TextRecognizerOptionsInterface

class Text(val text: String)

interface TextRecognizer : AutoCloseable {
    fun process(image: InputImage): Task<Text>
    override fun close()
}

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptionsInterface): TextRecognizer = object : TextRecognizer {
        override fun process(image: InputImage): Task<Text> {
            val result = TaskCompletionSource<Text>()
            thread(isDaemon = true) {
                try {
                    val process = ProcessBuilder("tesseract", image.file.path, "stdout", "-l", "chi_sim+eng")
                        .redirectError(ProcessBuilder.Redirect.DISCARD)
                        // One thread: OpenMP's spinning workers make a run many times slower on a busy machine.
                        .apply { environment()["OMP_THREAD_LIMIT"] = "1" }
                        .start()
                    val output = process.inputStream.bufferedReader().readText()
                    check(process.waitFor() == 0) { "tesseract could not read ${image.file.name}" }
                    result.setResult(Text(output.trim()))
                } catch (error: Exception) {
                    result.setException(error)
                }
            }
            return result.task
        }

        override fun close() {}
    }
}
