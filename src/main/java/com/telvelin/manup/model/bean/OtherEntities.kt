package com.telvelin.manup.model.bean

/** An answer with no fields. */
class Empty

// Answers of server calls that no screen makes yet; no field of them is read.
class AddressListEntity
class AppEntity
class BindEntity
class DJImgEntity
class DownCodeEntity
class EmptyEntity
class MainAccountEntity
class MedalEntity
class MineEntity
class MsgEntity
class PhoneEntity
class QuestEntity
class StockEntity
class StsTokenEntity
class StudyEntity
class YqFriendEntity
class ZUIEntity
