/*
 * Empty EventBus events: one follows a newly saved wallpaper, the other a layout change.
 */
package com.velmedex.cyp.lockpaper.event

class NoticeAddPaper

class LayoutChangeEvent
