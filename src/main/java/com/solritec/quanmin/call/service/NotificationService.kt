package com.solritec.quanmin.call.service

import android.service.notification.NotificationListenerService

/**
 * Notification listener. Its enabled access is what lets PhoneCallUtil read the telecom media
 * session (MediaSessionManager.getActiveSessions) to answer a call below API 28.
 */
class NotificationService : NotificationListenerService()
