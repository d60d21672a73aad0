package com.nearme.play.module.appwidget

import com.nearme.play.model.data.GameDto

import reflect.TypeToken2

/**
 * Keeps the generic List<GameDto> type for JSON parsing of the cache file.
 */
class GameListTypeToken internal constructor() : TypeToken2<List<GameDto>>()
