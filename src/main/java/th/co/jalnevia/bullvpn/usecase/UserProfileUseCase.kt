/*
 * Keeps a catalogue of profile images and their PNG files under the app's files directory, in a
 * "profile_image" folder where each file is named "<key>.png". preLoadProfile seeds the stored
 * catalogue and the folder from bundled assets, but only when no catalogue is cached yet.
 * updateProfileImage fetches a new catalogue, then updateImages compares it with the previous one
 * and downloads only images that are new, changed or missing, trying each base URL in turn.
 * loadBitmap, imageExists and loadAvailableImage read the files back by key. Storage holds the
 * shared catalogue, and each fetch through getProfileImage overwrites it.
 */
package th.co.jalnevia.bullvpn.usecase

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStreamReader
import kotlin.text.Charsets
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import th.co.jalnevia.bullvpn.BaseApplication
import th.co.jalnevia.bullvpn.R
import th.co.jalnevia.bullvpn.api.BaseURL
import th.co.jalnevia.bullvpn.api.Image
import th.co.jalnevia.bullvpn.api.ProfileImage
import th.co.jalnevia.bullvpn.api.UpdateDeviceNameParam
import th.co.jalnevia.bullvpn.api.UpdateDeviceNameResponse
import th.co.jalnevia.bullvpn.api.UpdateProfilePhotoParam
import th.co.jalnevia.bullvpn.api.UpdateProfilePhotoResponse
import th.co.jalnevia.bullvpn.models.ProfileBitmap
import th.co.jalnevia.bullvpn.repositories.ApiRepository
import th.co.jalnevia.bullvpn.repositories.ImageRepository
import th.co.jalnevia.bullvpn.repositories.Storage

class UserProfileUseCase(apiRepository: ApiRepository) : BaseUseCase(apiRepository) {
    private val classTag: String = "UserProfileUseCase"
    private val imageDir = "profile_image"
    private val profileJson = "profile.json"
    private val imageRepo = ImageRepository()

    suspend fun preLoadProfile() {
        //Load profile json file and images to storage

        //If we have profile cache
        val cacheExist = getProfileImageCache() != null
        // The early return means bundled assets never replace a cached catalogue or images
        // downloaded later.
        if (cacheExist) return

        withContext(Dispatchers.IO) {
            // Any failure, such as a missing asset, bad JSON or a failed copy, is swallowed. The
            // catalogue is saved before the files are copied, so once the save succeeds, later
            // calls return at the cache check even if copying stopped partway.
            try {
                //Load json
                val context = BaseApplication.appContext
                var jsonString: String
                val fileInputStream = context.assets.open(profileJson)
                // readText loads the whole asset into memory through an 8 KiB buffer.
                BufferedReader(InputStreamReader(fileInputStream, Charsets.UTF_8), 8 * 1024).use {
                    jsonString = it.readText()
                }

                //Save to cache
                val json = Gson().fromJson(jsonString, ProfileImage::class.java)
                Storage.save(json)

                //Prepare image folder
                var imageFileDir = File(context.filesDir, imageDir)
                if (!imageFileDir.exists()) {
                    // mkdir creates only this one level, which is enough because its parent is the
                    // app's files directory.
                    imageFileDir.mkdir()
                }

                //Get image file list
                val fileList = context.assets.list(imageDir)

                //Check if list null
                fileList ?: return@withContext

                //Coroutine for copy multiple files parallel
                val dispatcher = Dispatchers.IO.limitedParallelism(5)

                //Copy
                coroutineScope {
                    // Only .png entries are copied, matching the "<key>.png" names that loadBitmap
                    // and imageExists look up.
                    fileList.filter {
                        it.endsWith(".png")
                    }.map {
                        // At most five copies run at once. Inside coroutineScope, awaitAll waits
                        // for every copy and rethrows the first failure, which the outer catch
                        // absorbs.
                        async(dispatcher) {
                            context.assets.open(imageDir + "/" + it).use { entryInputStream ->
                                FileOutputStream(File(imageFileDir, it)).use { output ->
                                    entryInputStream.copyTo(output)
                                }
                            }
                        }
                    }.awaitAll()
                }
            } catch (_: Exception) {
            }
        }
    }

    fun getProfileImage(): ProfileImage {
        // Every fetched catalogue is saved, so a caller that needs the previous catalogue must
        // load it before calling this.
        return apiRepository.getProfileImage().apply {
            Storage.save(this)
        }
    }

    fun getProfileImageCache(): ProfileImage? {
        return Storage.load(ProfileImage::class.java)
    }

    private fun createImageUrl(keyUrl: String, baseUrl: BaseURL): String {
        val context = BaseApplication.appContext
        val maxProfileSize = context.resources.getDimension(R.dimen.profile_max_size)
        // getDimension returns a Float in pixels, so the size prints with a decimal. For example,
        // a size of 120 with a pair of "A" and "B" and key "k" gives
        // "A/width=120.0,height=120.0/B/k".
        return "${baseUrl.first}/width=$maxProfileSize,height=$maxProfileSize/${baseUrl.second}/$keyUrl"
    }

    private suspend fun saveImage(
        url: String,
        filePath: File,
        key: String,
        isMinTimeout: Boolean = false
    ): Boolean {
        // Download and write errors become false rather than an exception, which lets
        // downloadImage move on to the next base URL.
        return try {
            //Download
            val byte = imageRepo.loadByteArray(url, isMinTimeout)

            //Check dir
            val fileDir = File(filePath, imageDir)
            if (!fileDir.exists()) {
                fileDir.mkdir()
            }

            //Save
            File(fileDir, "$key.png").writeBytes(byte)
            true
        } catch (_: Exception) {
            false
        }
    }

    fun loadBitmap(key: String): Bitmap? {
        val context = BaseApplication.appContext
        val fileDir = File(context.filesDir, imageDir)
        if (!fileDir.exists()) return null

        // A missing file throws and yields null. decodeStream also returns null for data it cannot
        // decode.
        return try {
            val file = File(fileDir, "$key.png")
            val stream = FileInputStream(file)
            val bitmap = BitmapFactory.decodeStream(stream)
            stream.close()
            bitmap
        } catch (_: Exception) {
            return null
        }
    }

    suspend fun updateDeviceName(deviceName: String): UpdateDeviceNameResponse {
        val param = UpdateDeviceNameParam(deviceName)
        return withContext(Dispatchers.IO) {
            apiRepository.updateDeviceName(param)
        }
    }

    suspend fun updateProfilePhoto(photoKey: String): UpdateProfilePhotoResponse {
        val param = UpdateProfilePhotoParam(photoKey)
        return withContext(Dispatchers.IO) {
            apiRepository.updateProfilePhoto(param)
        }
    }

    suspend fun updateProfileImage(): List<String> {
        // This load must come before getProfileImage, because that call replaces the stored
        // catalogue.
        val lastProfile = Storage.load(ProfileImage::class.java)
        val newProfile = withContext(Dispatchers.IO) {
            getProfileImage()
        }

        return updateImages(lastProfile, newProfile)
    }

    fun imageExists(key: String): Boolean {
        val context = BaseApplication.appContext
        val fileDir = File(context.filesDir, imageDir)
        if (!fileDir.exists()) return false
        return File(fileDir, "$key.png").exists()
    }

    suspend fun updateImages(oldList: ProfileImage?, image: ProfileImage): List<String> =
        withContext(Dispatchers.IO) {
            val oldImages = oldList?.images
            val newImages = image.images

            val availableIds = mutableListOf<String>()
            val updateImageJob = mutableListOf<Deferred<String?>>()

            // Only keys in available are considered, and a key with no matching image entry is
            // dropped. For example, if the old URL is x and the new one is y, the image is
            // downloaded again. If the URL is unchanged and the file is present, the key is kept
            // without a download.
            image.available.forEach {
                val oldImage = oldImages?.find { i -> i.key == it }
                val newImage = newImages.find { i -> i.key == it }

                if (
                    newImage != null && (
                            oldImage == null ||
                                    oldImage.url != newImage.url ||
                                    !imageExists(it)
                            )
                ) {
                    //Update image
                    updateImageJob.add(
                        async {
                            downloadImage(image.baseUrl, newImage)
                        }
                    )
                } else if (newImage != null) {
                    availableIds.add(it)
                }
            }

            //Avoid wait forever
            val updatedId = mutableListOf<String>()
            try {
                // The timeout only ends this wait after ten seconds. The downloads are children of
                // the outer scope, so they keep running until the loop below handles them.
                withTimeout(10 * 1000L) {
                    updateImageJob.awaitAll()
                }
            } catch (_: TimeoutCancellationException) {
            }

            // Completed jobs contribute their key when some base URL succeeded. Jobs still running
            // are cancelled, because withContext would otherwise wait for these children before
            // returning.
            updateImageJob.forEach {
                if (it.isCompleted) {
                    try {
                        val imageId = it.await()
                        if (imageId != null) {
                            updatedId.add(imageId)
                        }
                    } catch (_: Exception) {
                    }
                } else if (it.isActive) {
                    it.cancel()
                }
            }

            // Unchanged keys come first, followed by newly downloaded ones. Keys whose download
            // failed or timed out are left out.
            return@withContext availableIds.apply { addAll(updatedId) }
        }

    fun loadAvailableImage(): List<ProfileBitmap> {
        // Keys whose file is missing or cannot be decoded are skipped, and with no cached
        // catalogue the result is an empty list.
        return getProfileImageCache()?.available?.mapNotNull {
            loadBitmap(it)?.let { bitmap ->
                ProfileBitmap(it, bitmap)
            }
        } ?: emptyList()
    }

    private suspend fun downloadImage(baseUrl: List<BaseURL>, image: Image): String? {
        val context = BaseApplication.appContext
        val file = context.filesDir

        // Base URLs are tried in order, stopping at the first one that saves the file. The result
        // is null if every URL fails or the list is empty.
        baseUrl.forEachIndexed { _, url ->
            val imageUrl = createImageUrl(image.url, url)
            if (saveImage(imageUrl, file, image.key)) {
                return image.key
            }
        }

        return null
    }
}
