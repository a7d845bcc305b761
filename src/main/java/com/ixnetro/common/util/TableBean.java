/*
 * Builds SQL strings for insert, update, delete, select and count through a chained Builder. A
 * caller picks one statement start, adds columns, conditions, grouping, ordering and limits, then
 * calls build. build joins main, the set clause, the where text, group by, having, order by and
 * limit in that order. When a params list is passed in, values become "?" placeholders and are
 * added to that list in placeholder order; otherwise they are escaped and inlined as quoted
 * literals. build appends to main and params, so each Builder is built once.
 */
package com.ixnetro.common.util;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 简单的SQL Build工具
 */
public class TableBean
{
    /**
     * Bean构造器
     */
    public static class Builder
    {
        private String table = null;
        /**
         * Holds the equality and comparison conditions, keyed by "column op ", until build. A
         * second condition with the same column and operator replaces the first: equal("id",1)
         * followed by equal("id",2) keeps only id = 2.
         */
        private Map<String, String> wMap = null;
        /**
         * A caller-owned list that puts the builder into placeholder mode. It is filled in place,
         * and entries already present stay ahead of every value this builder adds.
         */
        private List<Object> params = null;
        private int pos = 0; // set与where条件的参数插入位置，排在like/in/between/or的参数之前
        
        private String orderBy = ""; // order by排序数据
        private String limit = ""; // 限制条数
        private String groupBy = ""; // 区分组
        private String having = ""; // having
        /**
         * main holds the statement start written by insert, update, delete, select or count. where
         * collects " and ..." fragments from like, in, between, the null tests, or and condition,
         * and their parameters go into params at once.
         */
        private StringBuilder main = new StringBuilder();
        private StringBuilder where = new StringBuilder();

        /**
         * Bean构造器
         */
        public Builder(String table)
        {
            this(table, null);
        }
        
        public final static String COUNT_NAME = "total";
        /**
         * Bean构造器
         */
        public Builder(String table, List<Object> params)
        {
            wMap = new HashMap<String, String>();
            this.table = table;
            this.params = params;
            // Values added immediately by like, in, between and or go to the end of params. set
            // and wMap values are only written at build time and are inserted at pos, so they come
            // before those values, just as their placeholders do in the SQL.
            this.pos = params == null ? 0 : params.size();
        }

        // 插入部分
        private boolean insert = false;
        /**
         * Column-to-value map for insert. As a HashMap its column order is unspecified, but
         * columns and values are emitted in one loop and stay aligned.
         */
        private Map<String, String> iMap = null;

        /**
         * 插入部分
         */
        public Builder insert()
        {
            insert = true;
            iMap = new HashMap<String, String>();

            main.append("insert into ").append(table);

            return this;
        }
        
        public Builder add(String key, Object value)
        {
            if (!insert)
            {
                throw new RuntimeException("应该先调用insert方法");
            }
            else
            {
                // A null value becomes the empty string, which build writes as SQL null in literal
                // mode.
                iMap.put(key, parseValue(value));
            }

            return this;
        }
        
        public Builder add(Map<String, String> data)
        {
            if (!insert)
            {
                throw new RuntimeException("应该先调用insert方法");
            }
            else
            {
                // These values are stored as given, with no parseValue call and no check.
                iMap.putAll(data);
            }
            
            return this;
        }

        // 更新Map
        private boolean update = false;
        private Map<String, String> uMap = null;
        /**
         * null means plain assignment, true adds to the column's current value and false subtracts
         * from it.
         */
        private Map<String, Boolean> uOps;

        /**
         * 更新部分
         */
        public Builder update()
        {
            update = true;
            // kept in the order of set calls; uOps holds each column's own operation
            uMap = new LinkedHashMap<String, String>();
            uOps = new HashMap<String, Boolean>();

            main.append("update ").append(table).append(" set ");

            return this;
        }
        
        public Builder set(String key, Object value)
        {
            // The value goes through parseValue before check, so null or an empty string throws
            // and a Date is stored as its formatted text.
            return set(key, parseValue(value), null);
        }
        
        public Builder setAdd(String key, long value)
        {
            // Produces "key = key + ?", or inline "key = key + 5" without quotes, since the value
            // is a long.
            return set(key, String.valueOf(value), true);
        }
        
        public Builder setMinus(String key, long value)
        {
            return set(key, String.valueOf(value), false);
        }

        private Builder set(String key, String value, Boolean ops)
        {
            if (!update)
            {
                throw new RuntimeException("应该先调用update方法");
            }
            else
            {
                check(key, value);
                // Setting the same column again overwrites its value and operation but keeps its
                // first position in the LinkedHashMap.
                uMap.put(key, value);
                uOps.put(key, ops);
            }

            return this;
        }

        /**
         * 删除部分
         */
        public Builder delete()
        {
            main.append("delete from ").append(table);

            return this;
        }

        /**
         * 查询部分，查询所有列
         */
        public Builder select()
        {
            main.append("select * from ").append(table);

            return this;
        }

        /**
         * 查询部分，查询指定列
         */
        public Builder select(String... columns)
        {
            // Arrays.toString gives "[a, b]", and dropping the brackets yields "a, b", the column
            // list as written.
            String select = Arrays.toString(columns);
            select = select.substring(1, select.length() - 1);
            main.append("select ").append(select).append(" from ").append(table);

            return this;
        }

        /**
         * 查询部分，取得条数
         */
        public Builder count()
        {
            // The count column is aliased as COUNT_NAME, so callers read the result under "total".
            main.append("select count(*) " + COUNT_NAME + " from ").append(table);

            return this;
        }

        public Builder equal(String key, Object value)
        {
            return where(key, "=", value);
        }

        public Builder notEqual(String key, Object value)
        {
            return where(key, "<>", value);
        }

        /**
         * 查询部分，key<value
         */
        public Builder lessThan(String key, Object value)
        {
            return where(key, "<", value);
        }

        /**
         * 查询部分，key<=value
         */
        public Builder lessThanEqual(String key, Object value)
        {
            return where(key, "<=", value);
        }

        public Builder greaterThan(String key, Object value)
        {
            return where(key, ">", value);
        }

        /**
         * 查询部分，key>=value
         */
        public Builder greaterThanEqual(String key, Object value)
        {
            return where(key, ">=", value);
        }

        /**
         * 查询部分，key op value
         */
        public Builder where(String key, String ops, Object value)
        {
            // check runs on the formatted value, so null or an empty string throws. The value
            // waits in wMap and is rendered only at build.
            check(key, value);
            wMap.put(key + " " + ops + " ", parseValue(value));

            return this;
        }

        /**
         * 查询部分，key like value
         */
        public Builder like(String key, Object value)
        {
            check(key, value);
            if (params != null)
            {
                where.append(" and ").append(key).append(" like ?");
                // In placeholder mode the % wildcards become part of the parameter value; in
                // literal mode they surround the escaped text.
                params.add("%" + parseValue(value) + "%");
            }
            else
            {
                where.append(" and ").append(key).append(" like '%").append(escape(parseValue(value))).append("%'");
            }

            return this;
        }

        /**
         * 多个列like查询
         */
        public Builder like(String[] keys, Object value)
        {
            // Each key gets its own copy of the value, giving " and (a like ? or b like ?)" with
            // two identical parameters.
            check(keys, value);
            where.append(" and (");
            for (int i = 0; i < keys.length; i++)
            {
                if (i > 0)
                {
                    where.append(" or ");
                }
                if (params != null)
                {
                    where.append(keys[i]).append(" like ?");
                    params.add("%" + parseValue(value) + "%");
                }
                else
                {
                    where.append(keys[i]).append(" like '%").append(escape(parseValue(value))).append("%'");
                }
            }
            where.append(")");

            return this;
        }

        /**
         * 查询部分，key in (value, key2, key3, ...)
         */
        @SuppressWarnings("rawtypes")
        public Builder in(String key, List value)
        {
            // A null or empty list adds no condition at all, and the key is then not checked.
            if (value != null && value.size() > 0)
            {
                in(key, value.toArray());
            }

            return this;
        }

        /**
         * 查询部分，key in (value, key2, key3, ...)
         */
        public Builder in(String key, Object[] value)
        {
            check(key);
            // An empty array also adds nothing. Otherwise each element gets one "?" or a quoted,
            // escaped literal: [1,2] inline becomes " and k in('1', '2')".
            if (value != null && value.length > 0)
            {
                where.append(" and ").append(key).append(" in(");
                if (params != null)
                {
                    for (int v = 0; v < value.length; v++)
                    {
                        if (v == 0)
                        {
                            where.append("?");
                        }
                        else
                        {
                            where.append(",?");
                        }

                        params.add(parseValue(value[v]));
                    }
                }
                else
                {
                    StringBuilder in = new StringBuilder();
                    for (int v = 0; v < value.length; v++)
                    {
                        if (v > 0)
                        {
                            in.append(", ");
                        }
                        in.append("'").append(escape(parseValue(value[v]))).append("'");
                    }

                    where.append(in);
                }
                where.append(")");
            }

            return this;
        }

        /**
         * 查询部分，key between start and end
         */
        public Builder between(String key, Object start, Object end)
        {
            // Both bounds must be non-blank after formatting, or check throws.
            check(key, new Object[] { start, end });

            if (params != null)
            {
                where.append(" and ").append(key).append(" between ? and ?");
                params.add(parseValue(start));
                params.add(parseValue(end));
            }
            else
            {
                where.append(" and ").append(key).append(" between '").append(escape(parseValue(start))).append("' and '")
                        .append(escape(parseValue(end))).append("'");
            }

            return this;
        }

        public Builder isNull(String key)
        {
            where.append(" and ").append(key).append(" is null");
            return this;
        }

        /**
         * Besides excluding NULL, this test also excludes empty strings, and the key is not
         * checked.
         */
        public Builder isNotNull(String key)
        {
            where.append(" and (").append(key).append(" is not null").append(" and ").append(key).append(" != '')");
            return this;
        }

        /**
         * 查询部分，key=value1 or key=value2 or key=value3 ...
         */
        public Builder or(String key, Object... values)
        {
            check(key);
            where.append(" and (");
            for (int i = 0; i < values.length; i++)
            {
                if (i > 0)
                {
                    where.append(" or ");
                }

                // A null value produces "key is null" and adds no parameter, so or("s", null, 1)
                // gives " and (s is null or s = ?)" with params ["1"].
                if (values[i] == null)
                {
                    where.append(key).append(" is null");
                }
                else if (params != null)
                {
                    where.append(key).append(" = ?");
                    params.add(parseValue(values[i]));
                }
                else
                {
                    where.append(key).append(" = '").append(escape(parseValue(values[i]))).append("'");
                }
            }
            where.append(")");

            return this;
        }
        
        public Builder orNull(String key, Object value)
        {
            Object[] values = new Object[] {null, value};
            return this.or(key, values);
        }
        
        public Builder orKey(String[] keys, Object value)
        {
            if (keys == null || keys.length == 0)
            {
                throw new RuntimeException("KEYS不能为空");
            }
            where.append(" and (");
            for (int i = 0; i < keys.length; i++)
            {
                if (i > 0)
                {
                    where.append(" or ");
                }

                // A null or empty value turns every key into an "is null" test, so
                // orKey({"a","b"}, "") gives " and (a is null or b is null)".
                if (value == null || value.toString().length() == 0)
                {
                    where.append(keys[i]).append(" is null");
                }
                else if (params != null)
                {
                    where.append(keys[i]).append(" = ?");
                    params.add(parseValue(value));
                }
                else
                {
                    where.append(keys[i]).append(" = '").append(escape(parseValue(value))).append("'");
                }
            }
            where.append(")");

            return this;
        }

        /**
         * 追加WHERE后面的条件
         */
        public Builder condition(String condition)
        {
            // The text is appended as is, neither escaped nor parameterized, and only when it is
            // longer than three characters: "a=1" is dropped, "a = 1" is kept.
            if (condition != null && condition.length() > 3)
            {
                where.append(" and ").append(condition);
            }

            return this;
        }

        /**
         * 查询部分，group by
         */
        public Builder groupBy(String key)
        {
            check(key);
            // groupBy, having and each orderBy variant replace any earlier value, so only the last
            // call of each takes effect.
            groupBy = " group by " + key;

            return this;
        }

        /**
         * 查询部分，having
         */
        public Builder having(String key)
        {
            check(key);
            having = " having " + key;

            return this;
        }

        /**
         * 查询部分，order by key
         *
         * @param key
         *            排序Key
         * @param asc
         *            true:ASC, false:DESC
         * @return
         */
        public Builder orderBy(String key, boolean asc)
        {
            check(key);
            orderBy = " order by " + key + (asc ? " asc" : " desc");

            return this;
        }

        /**
         * 查询部分，order by keys
         *
         * @param keys
         *            排序Key
         * @param asc
         *            true:ASC, false:DESC
         * @return
         */
        public Builder orderBy(String[] keys, boolean asc)
        {
            boolean[] order = new boolean[keys.length];
            for (int i = 0; i < keys.length; i++)
            {
                order[i] = asc;
            }

            orderBy(keys, order);

            return this;
        }

        /**
         * 查询部分，order by keys
         *
         * @param keys
         *            排序Key
         * @param asc
         *            true:ASC, false:DESC
         * @return
         */
        public Builder orderBy(String[] keys, boolean[] asc)
        {
            // asc must be at least as long as keys; check only verifies that keys is non-empty and
            // that asc is not null.
            check(keys, asc);

            String key = "";
            for (int i = 0; i < keys.length; i++)
            {
                key += ", " + keys[i] + (asc[i] ? " asc" : " desc");
            }
            // key starts with ", ", so substring(1) leaves " a asc, b desc" and the clause reads "
            // order by a asc, b desc".
            orderBy = " order by" + key.substring(1);

            return this;
        }

        /**
         * 查询部分，limit max
         */
        public Builder limit(long size)
        {
            limit = " limit " + size;

            return this;
        }

        /**
         * 查询部分，limit start, size
         */
        public Builder limit(long start, long size)
        {
            // A size of 0 or less emits only the start: limit(10, 0) gives " limit 10" and
            // limit(10, 20) gives " limit 10,20".
            limit = " limit " + start + (size > 0 ? ("," + size) : "");

            return this;
        }
        
        /**
         * 查询部分，按页码分页，page从1开始
         */
        public Builder limit2(int page, long size)
        {
        	if (page == 0) {
        		throw new IllegalArgumentException("page不能小于1");
        	}
        	// The offset is a long because size is a long; page 3 with size 20 gives " limit
        	// 40,20".
        	long start = (page-1) * size;
			limit = " limit " + start + "," + size;
            return this;
        }

        /**
         * 生成SQL查询语句
         *
         * @return SQL查询语句
         */
        public String build()
        {
            if (insert)
            {
                StringBuilder column = new StringBuilder();
                StringBuilder value = new StringBuilder();
                for (String key : iMap.keySet())
                {
                    column.append(", `").append(key).append("`");

                    String v = iMap.get(key);
                    if (params == null)
                    {
                        // In literal mode, null and empty values both become SQL null; in
                        // placeholder mode the empty string itself goes into params.
                        if (v == null || v.length() == 0)
                        {
                            value.append(", null");
                        }
                        else
                        {
                            value.append(", '").append(escape(v)).append("'");
                        }
                    }
                    else
                    {
                        value.append(", ?");
                        // Insert values are appended to the end of params, not at pos.
                        params.add(v);
                    }
                }
                // substring(1) drops the leading comma of ", `a`, `b`". With no add calls the
                // builders are empty and substring(1) throws StringIndexOutOfBoundsException.
                main.append(" (").append(column.toString().substring(1)).append(")");
                main.append(" values (").append(value.toString().substring(1)).append(")");

                return main.toString();
            }
            else
            {
                String sql = main.toString();

                if (update)
                {
                    if (uMap == null || uMap.size() == 0)
                    {
                        throw new RuntimeException("更新列不能为空");
                    }
                    else
                    {
                        int i = 0;
                        for (String key : uMap.keySet())
                        {
                            String value = uMap.get(key);
                            Boolean ops = uOps.get(key);

                            if (params != null)
                            {
                                if (ops != null)
                                {
                                    sql += key + " = " + key + (ops ? " + " : " - ") + "?";
                                }
                                else
                                {
                                    sql += key + " = " + "?";
                                }
                                
                                // Take update().set("a",1).equal("id",5).like("n","x") with an
                                // empty list: like has already added "%x%". Here "1" goes to index
                                // 0, then id's "5" goes to index 1, giving ["1","5","%x%"] for
                                // "update t set a = ? where id = ? and n like ?".
                                params.add(pos++, value);
                            }
                            else
                            {
                                if (ops != null)
                                {
                                    sql += key + " = " + key + (ops ? " + " : " - ") + value;
                                }
                                else
                                {
                                    sql += key + " = '" + escape(value) + "'";
                                }
                            }

                            if (i != uMap.size() - 1)
                            {
                                sql += ", ";
                            }
                            i++;
                        }
                    }
                }

                StringBuilder wh = new StringBuilder();
                if (wMap.size() > 0)
                {
                    if (params != null)
                    {
                        // wMap is a HashMap, so condition order is unspecified, but each
                        // placeholder and its value are added in the same step and stay matched.
                        for (String key : wMap.keySet())
                        {
                            wh.append(" and ").append(key).append("?");
                            params.add(pos++, wMap.get(key));
                        }
                    }
                    else
                    {
                        for (String key : wMap.keySet())
                        {
                            wh.append(" and ").append(key).append("'").append(escape(wMap.get(key))).append("'");
                        }
                    }
                }

                // Every fragment starts with " and ", so removing five characters turns " and id =
                // ?" into " where id = ?". With no conditions, no where clause is written.
                String condition = wh.append(where).toString();
                if (condition.length() > 5)
                {
                    condition = condition.substring(5);
                    condition = " where " + condition;
                }
                return sql + condition + groupBy + having + orderBy + limit;
            }
        }

        /**
         * 格式化传入数据
         */
        private String parseValue(Object value)
        {
            // Dates go through DateUtil.getFormattedDateTime and other values through
            // String.valueOf. null becomes the empty string, which check rejects and insert writes
            // as null.
            if (value == null)
            {
                return "";
            }
            else if (value instanceof Date)
            {
                return DateUtil.getFormattedDateTime((Date) value);
            }
            else
            {
                return String.valueOf(value);
            }
        }

        /**
         * 转义字符串常量中的特殊字符
         */
        private String escape(String value)
        {
            if (value == null)
            {
                return null;
            }
            // Doubles backslashes and single quotes, so O'Brien becomes O''Brien and a\b becomes
            // a\\b.
            return value.replace("\\", "\\\\").replace("'", "''");
        }

        private void check(String key)
        {
            if (key == null || key.length() < 1)
            {
                throw new RuntimeException("查询条件不能为空");
            }
        }

        private void check(String[] key, Object value)
        {
            if (key == null || key.length < 1)
            {
                throw new RuntimeException("查询条件不能为空");
            }

            // Only null is rejected here, whereas the single-key check also rejects blank values.
            if (value == null)
            {
                throw new RuntimeException("查询条件值不能这空1");
            }
        }

        private void check(String key, Object value)
        {
            check(key, new Object[] { value });
        }

        private void check(String key, Object[] values)
        {
            check(key);

            if (values == null || values.length < 1)
            {
                throw new RuntimeException("查询条件值不能这空1");
            }
            else
            {
                for (Object value : values)
                {
                    // A value is rejected when it is null or blank after parseValue: Integer 0
                    // passes as "0", while "" fails.
                    if (value == null || parseValue(value).length() < 1)
                    {
                        throw new RuntimeException("查询条件值不能这空2");
                    }
                }
            }
        }
    }

}
