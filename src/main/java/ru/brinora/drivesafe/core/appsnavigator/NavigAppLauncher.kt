package ru.brinora.drivesafe.core.appsnavigator

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ResolveInfo
import ru.brinora.common_android.utils.ViewUtils
import ru.brinora.common_base.models.LatLng
import ru.brinora.drivesafe.R
import ru.brinora.drivesafe.core.prefs.AppDsPrefs
import ru.brinora.drivesafe.ui.activities.AppListArrayAdapter
import ru.brinora.drivesafe.ui.widget.windowOverlayType

object NavigAppLauncher {

    /**
     * Открыть известные приложения навигации
     *
     * @return false это признак того что открытие не произошло, дальше нужна ручная доработка
     */
    fun startDefaultOrShowAppDialog(
        context: Context, destinationCoord: LatLng? = null,
        systemApps: AppNavigateManager.FetchSystemApps?,
        listener: AppNavigateManager.AppLaunchListener, appPrefs: AppDsPrefs
    ): Boolean {
        // Stays false only when the fallback app also fails to open; the dialog path counts as
        // opened.
        var openState = false

        // проверяем установленные приложения навигации
        if (systemApps != null && systemApps.packages.isNotEmpty()) {
            openState = selectAppToOpen(context, destinationCoord, systemApps, appPrefs, listener)
        } else {
            // приложения навигации не найдены, пытаемся открыть приложение навигации по умолчанию
            listener.onBeforeMapAppLaunch(destinationCoord)

            // берём приложение навигации по умолчанию из настроек
            val defaultMapNavig = appPrefs.defaultMapNavig

            // Launch callbacks wrap this attempt whatever its result, so the caller always gets a
            // matching after-call.
            val openAppResult = AppNavigateManager.tryOpenStaticNavigationIntentApp(
                defaultMapNavig, context, destinationCoord)

            listener.onAfterReadyStartApp(destinationCoord)

            if (openAppResult) {
                openState = true
            }
        }

        return openState
    }

    private fun selectAppToOpen(
        context: Context, destinationCoord: LatLng?,
        systemApps: AppNavigateManager.FetchSystemApps, appPrefs: AppDsPrefs,
        listener: AppNavigateManager.AppLaunchListener
    ): Boolean {

        var openState = false

        // первым пунктом добавляем вариант "просто открыть карту"
        if (systemApps.packages.isNotEmpty()) {
            // This changes the caller's own list: "just open map" goes in at index 0 and shifts
            // every installed app up by one.
            systemApps.packages.add(
                0, context.getString(R.string.navig_dialog_dismiss_open_map))
        }

        // если приложения карт установлены, то проверяем сколько именно
        if (systemApps.packages.size > 1) {
            // The click handler runs later on the UI thread, so the before/after callbacks fire
            // only once the user picks an item.
            showDialog(context, systemApps.packages) { _, item ->
                listener.onBeforeMapAppLaunch(destinationCoord)

                // учитываем смещение массива для вкладки "просто открыть карту"
                if (item>0) {
                    // смещение на 1 ячейку массива item для установленных приложений
                    val packageName = systemApps.packages[item]
                    // resInfosNew is not shifted, so item 2 in packages matches resInfosNew[1].
                    val resInfo = systemApps.resInfosNew[item - 1]
                    openPackageName(context, appPrefs, packageName, resInfo)
                } else {
                    // запоминаем что пользователь всегда хочет просто открывать карту
                    appPrefs.defaultMapNavig = null
                }

                listener.onAfterReadyStartApp(destinationCoord)
            }
            // Reported as opened once the dialog is queued, before any choice is made.
            openState = true

        } else if (systemApps.packages.size == 1) { // установлено только 1 приложение карт

            listener.onBeforeMapAppLaunch(destinationCoord)

            val packageName = systemApps.packages[0]
            val resInfo = systemApps.resInfos[0]
            openPackageName(context, appPrefs, packageName, resInfo)

            listener.onAfterReadyStartApp(destinationCoord)
            openState = true
        }

        return openState
    }

    private fun openPackageName(context: Context,
                                appDsPrefs: AppDsPrefs,
                                packageName: String, resInfo: ResolveInfo) {
        // запоминаем выбор пользователя
        appDsPrefs.defaultMapNavig = packageName

        // пытаемся открыть выбранное приложение
        AppNavigateManager.invokeApplication(context, packageName, resInfo)
    }

    private fun showDialog(context: Context, packages: List<String>,
                           listener: DialogInterface.OnClickListener) {
        // Dialogs have to be built and shown on the main thread, and this may be called from a
        // worker thread.
        ViewUtils.runOnUiThread {
            val appAdapter = AppListArrayAdapter(context,
                R.layout.select_dialog_item, R.id.text1, packages)
            val alert = AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.navig_dialog_open_with_app))
                .setAdapter(appAdapter, listener).create()
            // вне Activity диалог показывается поверх других окон
            if (context !is Activity) {
                val window = alert.window
                // With no window the dialog is shown as an ordinary window and no overlay type is
                // set.
                if (window != null) {
                    window.setType(windowOverlayType)
                }
            }
            alert.show()
        }
    }

}
