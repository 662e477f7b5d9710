package com.brasatix.api;

/**
 * The user home's name for the unread.expired.count request (CurrentUserRequest): the parsed
 * MessageCounts also become BrasatixApplication.unreadCounts.
 */
public class UnreadCountRequest extends CurrentUserRequest {
}
