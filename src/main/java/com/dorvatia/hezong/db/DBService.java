/*
 * Saves and reads system message records through an ORMLite DAO for MsgEntity keyed by Long, which
 * the constructor obtains once from DatabaseHelper. Database errors are printed and swallowed
 * rather than thrown, so callers get no signal that a save or query failed.
 */
package com.dorvatia.hezong.db;

import android.content.Context;

import com.dorvatia.hezong.db.entity.MsgEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息存储
 */
public class DBService {
	
	private DatabaseHelper dbOpenHelper;
	private Dao<MsgEntity, Long> msgDao;
	public DBService(Context mContext) {
		try {
			dbOpenHelper = DatabaseHelper.getHelper(mContext);
			// If getting the helper or the DAO throws, the error is only printed and msgDao stays
			// null for the later calls.
			msgDao = dbOpenHelper.getDao(MsgEntity.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存系统消息
	 * @param message
	 */
	public synchronized void saveSystemMsg(MsgEntity message) {
		try {
			msgDao.create(message);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取所有消息列表
	 */
	public List<MsgEntity> getMsgList() {
		// Starts as an empty list so that a failed query returns an empty list instead of null.
		List<MsgEntity> msg_list = new ArrayList<MsgEntity>();
		try {
			msg_list = msgDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		
		return msg_list;
		
	}


}
