package com.beltebex.bean;

/**
 * Reply to ending a chat: the same keys as the reply to opening a chat; data holds the result as
 * text ("1" when ended).
 */
public class ChatEnd extends ChatBean {
}
