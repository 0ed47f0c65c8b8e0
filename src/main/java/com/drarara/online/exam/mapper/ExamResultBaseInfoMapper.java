package com.drarara.online.exam.mapper;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.drarara.online.exam.entity.ExamResultBaseInfo;
import com.drarara.online.exam.entity.FileRecord;
import com.drarara.online.exam.param.search.SeachExamCheckParam;
import com.drarara.online.exam.vo.ExamCheckVO;
import com.drarara.online.exam.vo.ExamResultBaseInfoVO;
import com.drarara.online.exam.vo.ExamVO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 考试结果 Mapper. An attempt has EXAM_STATUS 1 while it runs and 2 once submitted; it has run out
 * of time when START_EXAM_TIME + EXAM_DURATION minutes is not after now.
 */
public interface ExamResultBaseInfoMapper extends BaseMapper<ExamResultBaseInfo> {

	/** 1 when the user is an overseas student, else 0; never null. */
	Integer isOverseasStudent(@Param("userId") Long userId);

	/** The user's running attempts that have run out of time (all columns). */
	List<ExamResultBaseInfo> getCheckList(@Param("userId") Long userId);

	/**
	 * One row per released batch that has the user as examinee, with paper, attempts and the
	 * derived examStatus (2 when the user can take no more attempts, else 1); examStatus filters
	 * on it when not null.
	 */
	List<ExamVO> selectExamList(@Param("userId") Long userId, @Param("examStatus") Integer examStatus);

	/** One live FILE_RECORD row, or null. */
	FileRecord getLearnMaterial(@Param("id") Long id);

	/** Submitted, unmarked attempts of the batch in marking order (submit time, id). */
	List<ExamResultBaseInfo> selectNoCheckList(@Param("batchId") Long batchId);

	/** Every submitted attempt of the batch, in the order of selectNoCheckList. */
	List<ExamResultBaseInfo> selectOverExamList(@Param("batchId") Long batchId);

	/** The attempt with paper names, examinee, remainingNumber and its questions without answers. */
	ExamResultBaseInfoVO getDetailOnTheExam(@Param("id") Long id);

	/** The attempt with paper names, examinee, remainingNumber and its questions with answers. */
	ExamResultBaseInfoVO getDetailAfterExam(@Param("id") Long id);

	/** The attempt with paper names, examinee and remainingNumber, without questions. */
	ExamResultBaseInfoVO getExamAchievement(@Param("id") Long id);

	/** Ids of every running attempt that has run out of time. */
	List<Long> autoSubmitList();

	/** Submitted attempts of the students in the classes the user is class teacher of. */
	List<ExamCheckVO> selectExamCheckList(@Param("userId") Long userId, @Param("query") SeachExamCheckParam param);
}
