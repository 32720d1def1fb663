/*
 * Keeps a capped list of log entries in LiveData and persists it to a cache file in the given
 * directory. flushCache writes each entry's bracketed text, and restoreLogsFromFile parses those
 * lines back onto the current list.
 */
package th.co.jalnevia.bullvpn.logging

import androidx.lifecycle.MutableLiveData

import java.io.File

class LogFileHandler(private val fileDir: File) {
    val logsLiveData = MutableLiveData<MutableList<LogItem>>(mutableListOf())
    private val maxLogs = 100
    private val fileName = "log-cache.txt"


    fun addLog(log: String) {
        // Non-null holds since clearLogs only empties the list.
        val currentLogs = logsLiveData.value!!
        currentLogs.add(LogItem(log))
        // Adding a 101st entry drops the oldest.
        if (currentLogs.size > maxLogs) {
            currentLogs.removeAt(0)
        }
        // Reassigning the same list notifies observers.
        logsLiveData.value = currentLogs
    }

    private fun getPath() : String {
        return fileDir.absolutePath + File.separator + fileName
    }

    fun clearLogs() {
        // Clears in place, so observers are not notified.
        logsLiveData.value?.clear()
    }

    fun flushCache() {
        val file = File(getPath())
        if (!file.exists()) {
            file.createNewFile()
        }
        // Opening the writer truncates the file first.
        val writer = file.bufferedWriter()
        logsLiveData.value?.forEach {
            writer.write(it.toString() + "\n")
        }
        writer.close()
    }

    fun restoreLogsFromFile() {
        val file = File(getPath())
        if (!file.exists()) {
            file.createNewFile()
        }

        val reader = file.bufferedReader()
        // Lines look like "[dateTime] message"
        val logPattern = Regex("""\[(.*?)\] (.*)""")

        val currentLogs = logsLiveData.value
        if (currentLogs != null) {
            var line: String? = reader.readLine()
            while (line != null) {
                val matchResult = logPattern.matchEntire(line)
                if (matchResult != null) {
                    val dateTime = matchResult.groups[1]?.value ?: ""
                    val message = matchResult.groups[2]?.value ?: ""
                    currentLogs.add(LogItem(message, dateTime))
                } else {
                    // Unmatched lines keep their whole text and get the current time.
                    currentLogs.add(LogItem(line))
                }

                line = reader.readLine()
            }
            // The oldest entries, existing ones first, are dropped down to the cap.
            while (currentLogs.size > maxLogs) {
                currentLogs.removeAt(0)
            }
        }
        reader.close()
    }
}
