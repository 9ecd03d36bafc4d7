package com.eldatix.clean.model.dao;

import java.util.List;

/** 单表 DAO 的基本操作. */
public interface IBaseDao<T> {

    void insertOrUpdate(T entity);

    void insertOrUpdate(List<T> list);

    boolean existOrNot(long id);

    List<T> queryAll();
}
