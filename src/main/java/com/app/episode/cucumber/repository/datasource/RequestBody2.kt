package com.app.episode.cucumber.repository.datasource

/** The params of a signed request: signed with SignUtils.sort and sent as the JSON body. */
typealias RequestBody2 = Map<String, Any>
