// Stand-in for the Didomi consent events and their listener.
package io.didomi.sdk.events

class ConsentChangedEvent
class HideNoticeEvent
class ShowNoticeEvent

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
    open fun hideNotice(event: HideNoticeEvent) {}
    open fun showNotice(event: ShowNoticeEvent) {}
}
