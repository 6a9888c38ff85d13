/*
 * Supplies Korean text for the string table m_tStrings inherited from EFString. The constructor
 * writes each entry by row and column, so a lookup by the same two indices in any EFString
 * subclass gets the matching message in that language. Row 0 holds general labels, row 1 error
 * messages and row 2 directory dialog labels. The superclass constructor runs first and must
 * already have allocated the array, since every write here indexes into it.
 */
package com.brirolor.util.misc;

/**
 * EFKorean returns all 2D strings in Korean.
 */
public class EFKorean extends EFString {

	/**
	 * Constructor for the EFKorean class.
	 */
	public EFKorean()
	{
		// Fill m_tStrings[] with language specific strings.

		// Row 0: general application strings
		m_tStrings[0][0] = "확인";
		m_tStrings[0][1] = "취소";
		m_tStrings[0][2] = "경고";
		m_tStrings[0][3] = "적용";
		m_tStrings[0][4] = "완료";
		m_tStrings[0][5] = "오류";
		m_tStrings[0][6] = "종료";
		m_tStrings[0][7] = "정보";
		m_tStrings[0][8] = "인쇄";
		m_tStrings[0][9] = "없음";
		m_tStrings[0][10] = "저장";
		m_tStrings[0][11] = "사용자가 동작을 취소함";
		m_tStrings[0][12] = "시험 인쇄";
		m_tStrings[0][13] = "가져오기";
		m_tStrings[0][14] = "입력";
		m_tStrings[0][15] = "출력";
		m_tStrings[0][16] = "추가";
		m_tStrings[0][17] = "제거";
		m_tStrings[0][18] = "다른 이름으로 저장";
		m_tStrings[0][19] = "사용할 수 없는 기능.";
		m_tStrings[0][20] = "예";
		m_tStrings[0][21] = "아니오";
		m_tStrings[0][22] = "파일 이름";
		m_tStrings[0][23] = "이름";
		m_tStrings[0][24] = "수정됨";
		m_tStrings[0][25] = "프로파일 선택";
		m_tStrings[0][26] = "알 수 없음";
		m_tStrings[0][27] = "설명";
		m_tStrings[0][28] = "충돌";
		m_tStrings[0][29] = "계속";
		m_tStrings[0][30] = "계속하시겠습니까?";
		m_tStrings[0][31] = "기본값";
		// Index 33 is written before 32, but each write targets its own cell, so the order has no
		// effect; 33 and 34 carry the same text.
		m_tStrings[0][33] = "전체 설정값";
		m_tStrings[0][32] = "드라이버에 다른 이름으로 표시...";
		m_tStrings[0][34] = "전체 설정값";
		m_tStrings[0][35] = "측정";
		m_tStrings[0][36] = "도트 증가";
		// Columns 37 and 38 hold only punctuation, "..." and ":", so the same characters serve in
		// any language.
		m_tStrings[0][37] = "...";
		m_tStrings[0][38] = ":";
		m_tStrings[0][39] = "파일로 저장...";
		m_tStrings[0][40] = "보기";
		m_tStrings[0][41] = "복사";
		// Index 50 is set here, out of sequence, with the same text as 41. It is the highest
		// column written in row 0, so that row needs at least 51 slots or this constructor throws
		// ArrayIndexOutOfBoundsException.
		m_tStrings[0][50] = "복사";
		m_tStrings[0][42] = "다음 파일이 이미 있습니다. 이 파일을 바꾸시겠습니까?";
		m_tStrings[0][43] = "세부 사항";
		m_tStrings[0][44] = "인쇄 작업이 전달되었습니다.";
		m_tStrings[0][45] = "AutoGray";
		m_tStrings[0][46] = "Proceed";
		m_tStrings[0][47] = "Refine";
		m_tStrings[0][48] = "New";
		m_tStrings[0][49] = "측정";

		// Row 1: error messages
		m_tStrings[1][0] = "서버에 액세스하는 중 오류.";
		m_tStrings[1][1] = "데이터를 가져오는 중 오류.";
		m_tStrings[1][2] = "서버로부터 데이터를 로드하는 중 오류.";
		m_tStrings[1][3] = "오류... 서버로부터 잘못된 데이터를 읽어들임. 이 작업을 계속할 수 없습니다.";
		m_tStrings[1][4] = "장치 속성을 로드하는 중 오류.";
		m_tStrings[1][5] = "오류... 올바른 파일 이름을 입력하십시오.";
		m_tStrings[1][6] = "오류... 이 파일로 저장할 수 없습니다.  새 파일 이름을 입력하십시오.";
		m_tStrings[1][7] = "오류... 커브 데이터가 없습니다. 이 프로파일 편집 불가";
		m_tStrings[1][8] = "오류...  D-Max 데이터가 없습니다.";
		m_tStrings[1][9] = "오류...  파일을 찾을 수 없습니다.";
		m_tStrings[1][10] = "파일에 액세스하는 중 오류. 이 작업을 계속할 수 없습니다.";
		m_tStrings[1][11] = "오류... 다음 파일이 이미 서버에 있습니다:";
		m_tStrings[1][12] = "오류... 다운로드하기 전에 파일 이름을 바꾸십시오.";
		m_tStrings[1][13] = "오류... 이 프로파일 유형은 지원되지 않습니다.";
		m_tStrings[1][14] = "오류...  서버가 다운로드를 확정하는데 실패했습니다.";
		m_tStrings[1][15] = "프로파일 파일 정보를 읽는 중 오류.";
		m_tStrings[1][16] = "프로파일 정보를 읽는 중 오류. 이 프로파일이 ColorSync 프로파일인지 점검하십시오.";
		m_tStrings[1][17] = "프로파일 태그 테이블을 읽는 중 오류.";
		m_tStrings[1][18] = "프로파일을 읽는 중 오류.";
		// Row 1 jumps from 18 to 22, so columns 19 to 21 are not written here and keep whatever
		// EFString stored in them.
		m_tStrings[1][22] = "오류... 이 서버에 기본 프로파일을 설정할 수 없습니다.";
		m_tStrings[1][23] = "오류... 서버에 기본 RGB 원본 프로파일이 있어야 합니다.";
		m_tStrings[1][24] = "오류... 서버에 기본 출력 프로파일이 있어야 합니다.";
		m_tStrings[1][25] = "색상 편집기를 초기화하는 중 오류. 다시 실행하십시오.";
		m_tStrings[1][26] = "색상 편집기를 로드하는 중 오류.";
		m_tStrings[1][27] = "색상 편집기를 활성화하는 중 오류.";
		m_tStrings[1][28] = "측정 데이터를 로드하는 중 오류.";
		m_tStrings[1][29] = "측정 페이지를 인쇄하는 중 오류. 인쇄 장치를 점검하십시오.";
		m_tStrings[1][30] = "측정 메소드 모듈을 로드하는 중 오류.";
		m_tStrings[1][31] = "오류... 측정 데이터가 올바르지 않습니다. 인쇄된 측정 페이지 및 측정 값을 확인한 후 다시 시도하십시오.";
		m_tStrings[1][32] = "인쇄 옵션을 얻는 중 오류.";
		m_tStrings[1][33] = "조정을 적용하는 중 오류.";
		m_tStrings[1][34] = "조정을 제거하는 중 오류.";
		m_tStrings[1][35] = "ColorWise Pro Tools 응용 프로그램을 비활성화하는 중 오류.";
		m_tStrings[1][36] = "ColorWise Pro Tools 응용 프로그램을 활성화하는 중 오류.";
		m_tStrings[1][37] = "오류... 출력 장치가 사용 중이거나 전원이 꺼졌거나 호환할 수 없는 시스템 버전입니다.  상태와 네트워크를 점검한 후 다시 시도하십시오.";
		m_tStrings[1][38] = "오류... 이미 다음 서버에 연결되어 있습니다:";
		m_tStrings[1][39] = "네트워크 선택자를 로드하는 중 오류.";
		m_tStrings[1][40] = "네트워크 선택자에서 오류.";
		m_tStrings[1][41] = "네트워크 선택자를 초기화하는 중 오류.";
		m_tStrings[1][42] = "ColorWise Pro Tools 구성 요소를 로드하는 중 오류.";
		m_tStrings[1][43] = "ColorWise Pro Tools 구성 요소에서 오류.";
		m_tStrings[1][44] = "오류... 스플라인 커브에 점이 없습니다.";
		m_tStrings[1][45] = "파일에 올바른 가져오기 데이터가 없습니다.";
		m_tStrings[1][46] = "오류... 조정 세트가 출력 프로파일과 연결되어야 대상을 구성할 수 있습니다.";
		m_tStrings[1][47] = "The page can not print until the Calibration Set is associated with an Output Profile.";
		m_tStrings[1][48] = "오류... \"CALIB.PS\" 파일을 서버에서 찾을 수 없습니다.";
		m_tStrings[1][49] = "오류... 가져온 데이터가 현재 선택된 모드와 일치하지 않습니다.";
		m_tStrings[1][50] = "오류... 다음 서비스 사용 불가 ";
		m_tStrings[1][51] = "서버의 연결이 끊어졌거나 서비스를 사용 중입니다.";
		m_tStrings[1][52] = "파일에 기록하는 중 오류.";
		m_tStrings[1][53] = "측정값을 보기 위해 색상 편집기를 초기화하는 중 오류.";
		m_tStrings[1][54] = "측정값을 보기 위해 색상 편집기를 로드하는 중 오류.";
		m_tStrings[1][55] = "측정값을 보기 위해 색상 편집기를 실행하는 중 오류.";
		m_tStrings[1][56] = "오류... \"CALIB.PS\"를 서버에서 찾을 수 없습니다.";
		m_tStrings[1][57] = "비교 페이지를 인쇄하는 중 오류.";
		m_tStrings[1][58] = "측정 데이터를 삭제하려는 중에 오류가 발생했습니다.";
		m_tStrings[1][59] = "오류.. 지정된 디렉토리가 없습니다.";
		m_tStrings[1][60] = "프로파일이 사용 중입니다. 작업 실패.";
		m_tStrings[1][61] = "파일에 선택된 측정 메소드에 대한 올바른 데이터가 없습니다.";

		// Unlike the other entries, this is a pattern in java.text.MessageFormat syntax with
		// placeholders {0} to {3}. The \n escapes split it into a header and two {n}={n} lines.
		// Column 62 is the highest written in row 1, so that row needs at least 63 slots.
		m_tStrings[1][62] = "Unresolvable UI Constrain:\n{0}={1}\n{2}={3}";

		// Row 2: directory dialog strings
		m_tStrings[2][0] = "디렉토리 선택";
		// Row 2 is filled only in columns 0 to 2, the fewest of the three rows set here.
		m_tStrings[2][1] = "디렉토리:";
		m_tStrings[2][2] = "드라이브:";
	}

} // class EFKorean
