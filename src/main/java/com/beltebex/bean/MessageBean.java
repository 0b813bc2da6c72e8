package com.beltebex.bean;

/**
 * Reply to sending a chat message: the same keys as the reply to opening a chat.
 */
public class MessageBean extends ChatBean {
}
