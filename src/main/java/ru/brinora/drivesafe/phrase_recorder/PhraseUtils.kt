/*
 * Reads phrase lists as lines, either from the app's assets or from a file path, through
 * TensorFlowUtils.loadLabelList. Read failures are logged and turned into empty results, so
 * callers always get a list and never see an IO exception from these helpers.
 */
package ru.brinora.drivesafe.phrase_recorder

import android.content.Context
import android.content.res.AssetManager
import java.io.FileInputStream
import java.io.IOException
import ru.brinora.common_android.engine.detect.tflite.tools.TensorFlowUtils
import ru.brinora.common_base.Timber

/**
 * Builds one PhraseDataset for each entry under folderPath. An entry that fails to load is logged
 * and skipped, and a failing or empty listing gives an empty list.
 */
internal fun listPhraseFiles(context: Context, folderPath: String = "phrases_repeat"): List<PhraseDataset> =
    try {
        mutableListOf<PhraseDataset>().also {dataset ->
            val items = context.assets.list(folderPath)
            if (!items.isNullOrEmpty()) {
                items.forEach { file ->
                    val fullPath = "$folderPath/$file"
                    try {
                        dataset.add(PhraseDataset(fullPath, TensorFlowUtils.loadLabelList(context.assets, fullPath)))
                    } catch (e: IOException) {
                        Timber.e(e)
                    }
                }
            }
        }
    } catch (e: IOException) {
        emptyList<PhraseDataset>()
    }

internal fun readAssetFileLines(assetManager: AssetManager, fileName: String): List<String> =
    try {
        TensorFlowUtils.loadLabelList(assetManager, fileName)
    } catch (e: IOException) {
        Timber.e(e)
        emptyList()
    }

internal fun readFileLines(fileName: String): List<String> =
    try {
        // use closes the stream even when parsing throws; any exception, including a missing file,
        // yields an empty list.
        FileInputStream(fileName).use {
            TensorFlowUtils.loadLabelList(it)
        }
    } catch (e: Exception) {
        Timber.w(e.message)
        emptyList()
    }
