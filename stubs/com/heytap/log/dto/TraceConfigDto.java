package com.heytap.log.dto;

// SKELETON
public class TraceConfigDto {
}
