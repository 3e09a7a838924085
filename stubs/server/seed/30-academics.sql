-- Academics: the subjects each class studies and who teaches them, the weekly time table, the monthly
-- syllabus, notes and assignments, past question papers, objective (MCQ) papers, the terms' exams
-- with their marks. Exam syllabus, exam dates and grades are computed from these rows when read.
CREATE TABLE subject(SubjectId VARCHAR PRIMARY KEY, ClientId VARCHAR, ClassId VARCHAR, SubjectName VARCHAR,
  FacultyId VARCHAR, Ord INT);
INSERT INTO subject VALUES
 ('101', '4', '1', 'English', 'EMP081', 1), ('102', '4', '1', 'Mathematics', 'EMP075', 2), ('103', '4', '1', 'Science', 'EMP075', 3),
 ('201', '4', '2', 'English', 'EMP081', 1), ('202', '4', '2', 'Mathematics', 'EMP075', 2), ('203', '4', '2', 'Social Studies', 'EMP081', 3),
 ('301', '4', '3', 'Physics', 'EMP075', 1), ('302', '4', '3', 'English', 'EMP081', 2), ('303', '4', '3', 'Chemistry', 'EMP075', 3);

-- The bell times, and each class's subject in every period of the school's working days (the week
-- minus its weekend days); the subjects rotate from day to day.
CREATE TABLE school_period(ClientId VARCHAR, Period INT, StartTime VARCHAR, EndTime VARCHAR);
INSERT INTO school_period VALUES ('4', 1, '08:00', '08:40'), ('4', 2, '08:45', '09:25'), ('4', 3, '09:30', '10:10'), ('4', 4, '10:30', '11:10');
CREATE TABLE timetable(ClientId VARCHAR, ClassId VARCHAR, WeekDay VARCHAR, Period INT, SubjectId VARCHAR);
INSERT INTO timetable SELECT p.ClientId, s.ClassId, d.WeekDay, p.Period, s.SubjectId
  FROM (VALUES ('SUNDAY', 0), ('MONDAY', 1), ('TUESDAY', 2), ('WEDNESDAY', 3), ('THURSDAY', 4), ('FRIDAY', 5), ('SATURDAY', 6)) AS d(WeekDay, n)
  JOIN school sc ON d.WeekDay NOT IN (UPPER(sc.WeekEnd1), UPPER(sc.WeekEnd2), UPPER(sc.WeekEnd3))
  JOIN school_period p ON p.ClientId = sc.ClientId
  JOIN subject s ON s.ClientId = sc.ClientId AND s.Ord = MOD(d.n + p.Period + CAST(s.ClassId AS INT), 3) + 1;

CREATE TABLE month_name(MonthNo INT PRIMARY KEY, MonthName VARCHAR);
INSERT INTO month_name VALUES (1, 'January'), (2, 'February'), (3, 'March'), (4, 'April'), (5, 'May'), (6, 'June'),
 (7, 'July'), (8, 'August'), (9, 'September'), (10, 'October'), (11, 'November'), (12, 'December');

-- What a class covers in a subject month by month.
CREATE TABLE syllabus(Id INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, SubjectId VARCHAR, MonthNo INT, Chapter VARCHAR,
  Topic VARCHAR, SubTopic VARCHAR, ComposedBy VARCHAR);
INSERT INTO syllabus(ClientId, SubjectId, MonthNo, Chapter, Topic, SubTopic, ComposedBy) VALUES
 ('4', '101', 4, 'Ice-cream Man', 'Reading the poem', 'Rhyming words', 'Arun Das'),
 ('4', '101', 4, 'Wonderful Waste!', 'Story reading', 'New words', 'Arun Das'),
 ('4', '101', 5, 'Teamwork', 'Poem recitation', 'Working together', 'Arun Das'),
 ('4', '102', 4, 'The Fish Tale', 'Large numbers', 'Place value', 'Neha Verma'),
 ('4', '102', 4, 'Shapes and Angles', 'Angles', 'Right angles', 'Neha Verma'),
 ('4', '102', 5, 'How Many Squares?', 'Area', 'Counting squares', 'Neha Verma'),
 ('4', '103', 5, 'Super Senses', 'Animal senses', 'Smell and hearing', 'Neha Verma'),
 ('4', '201', 4, 'Who Did Patrick''s Homework?', 'Reading', 'Vocabulary', 'Arun Das'),
 ('4', '201', 4, 'How the Dog Found Himself a New Master!', 'Reading', 'Comprehension', 'Arun Das'),
 ('4', '202', 4, 'Knowing Our Numbers', 'Comparing numbers', 'Estimation', 'Neha Verma'),
 ('4', '301', 4, 'Units and Measurement', 'SI units', 'Significant figures', 'Neha Verma'),
 ('4', '301', 4, 'Motion in a Straight Line', 'Velocity', 'Relative velocity', 'Neha Verma'),
 ('4', '302', 5, 'The Portrait of a Lady', 'Prose', 'Character sketch', 'Arun Das'),
 ('4', '303', 5, 'Some Basic Concepts of Chemistry', 'Mole concept', 'Molar mass', 'Neha Verma'),
 ('4', '303', 5, 'Structure of Atom', 'Atomic models', 'Bohr''s model', 'Neha Verma');

-- Notes and assignments given to a class in a subject, and who has opened which.
CREATE TABLE assignment(ContentId VARCHAR PRIMARY KEY, ClientId VARCHAR, SubjectId VARCHAR, Type VARCHAR, PaperName VARCHAR,
  DateFrom DATE, DateTo DATE, FilePath VARCHAR);
INSERT INTO assignment VALUES
 ('5001', '4', '301', 'Assignment', 'Units and Dimensions Worksheet', DATE '2026-12-01', DATE '2026-12-08', 'https://files.gvs.example/assignments/units-worksheet.pdf'),
 ('5002', '4', '301', 'Notes', 'Motion in a Straight Line Notes', DATE '2026-12-09', DATE '2026-12-20', 'https://files.gvs.example/notes/motion-notes.pdf'),
 ('5003', '4', '302', 'Assignment', 'Essay: A Person I Admire', DATE '2026-12-03', DATE '2026-12-10', 'https://files.gvs.example/assignments/essay.pdf'),
 ('5004', '4', '101', 'Assignment', 'Rhyming Words Worksheet', DATE '2026-12-02', DATE '2026-12-09', 'https://files.gvs.example/assignments/rhyming.pdf'),
 ('5005', '4', '101', 'Notes', 'Wonderful Waste Notes', DATE '2026-12-10', DATE '2026-12-18', 'https://files.gvs.example/notes/waste-notes.pdf'),
 ('5006', '4', '102', 'Assignment', 'Place Value Practice', DATE '2026-12-04', DATE '2026-12-11', 'https://files.gvs.example/assignments/place-value.pdf'),
 ('5009', '4', '102', 'Notes', 'Shapes and Angles Notes', DATE '2026-12-11', DATE '2026-12-19', 'https://files.gvs.example/notes/angles-notes.pdf'),
 ('5007', '4', '201', 'Assignment', 'Reading Comprehension 1', DATE '2026-12-05', DATE '2026-12-12', 'https://files.gvs.example/assignments/comprehension.pdf'),
 ('5008', '4', '201', 'Notes', 'Grammar: Tenses', DATE '2026-12-06', DATE '2026-12-13', 'https://files.gvs.example/notes/tenses.pdf');
CREATE TABLE assignment_read(ClientId VARCHAR, ContentId VARCHAR, MemberId VARCHAR, PRIMARY KEY (ContentId, MemberId));
INSERT INTO assignment_read VALUES ('4', '5002', 'S003'), ('4', '5004', 'S001');

-- Question papers of past sessions.
CREATE TABLE past_paper(Id INT AUTO_INCREMENT PRIMARY KEY, ClientId VARCHAR, SubjectId VARCHAR, Session VARCHAR, Term VARCHAR,
  Exam VARCHAR, PaperName VARCHAR, DisplayDateFrom DATE, UrlTodownload VARCHAR);
INSERT INTO past_paper(ClientId, SubjectId, Session, Term, Exam, PaperName, DisplayDateFrom, UrlTodownload) VALUES
 ('4', '301', '2025-2026', 'Term 1', 'Half Yearly', 'Physics Half Yearly 2025', DATE '2025-09-22', 'https://files.gvs.example/papers/xi-physics-hy-2025.pdf'),
 ('4', '301', '2025-2026', 'Term 2', 'Annual', 'Physics Annual 2026', DATE '2026-02-23', 'https://files.gvs.example/papers/xi-physics-annual-2026.pdf'),
 ('4', '302', '2025-2026', 'Term 2', 'Annual', 'English Annual 2026', DATE '2026-02-24', 'https://files.gvs.example/papers/xi-english-annual-2026.pdf'),
 ('4', '301', '2024-2025', 'Term 2', 'Annual', 'Physics Annual 2025', DATE '2025-02-24', 'https://files.gvs.example/papers/xi-physics-annual-2025.pdf'),
 ('4', '101', '2025-2026', 'Term 1', 'Half Yearly', 'English Half Yearly 2025', DATE '2025-09-22', 'https://files.gvs.example/papers/v-english-hy-2025.pdf'),
 ('4', '101', '2025-2026', 'Term 2', 'Annual', 'English Annual 2026', DATE '2026-02-23', 'https://files.gvs.example/papers/v-english-annual-2026.pdf'),
 ('4', '201', '2025-2026', 'Term 1', 'Half Yearly', 'English Half Yearly 2025', DATE '2025-09-22', 'https://files.gvs.example/papers/vi-english-hy-2025.pdf'),
 ('4', '201', '2025-2026', 'Term 2', 'Annual', 'English Annual 2026', DATE '2026-02-23', 'https://files.gvs.example/papers/vi-english-annual-2026.pdf');

-- Objective papers set for a class (answer key and question pages, one a question) and the
-- students' attempts; results and positions are worked out from the answers.
CREATE TABLE mcq_paper(Autoid VARCHAR PRIMARY KEY, ClientId VARCHAR, SubjectId VARCHAR, PaperName VARCHAR, PaperTime VARCHAR,
  CorrectAnswer VARCHAR, QuestionUrl VARCHAR);
INSERT INTO mcq_paper VALUES
 ('701', '4', '301', 'Physics Set A', '30 min', 'B,A,D,C', 'https://mcq.gvs.example/q/701/1,https://mcq.gvs.example/q/701/2,https://mcq.gvs.example/q/701/3,https://mcq.gvs.example/q/701/4'),
 ('702', '4', '303', 'Chemistry Set A', '20 min', 'C,C,A', 'https://mcq.gvs.example/q/702/1,https://mcq.gvs.example/q/702/2,https://mcq.gvs.example/q/702/3'),
 ('703', '4', '302', 'English Set A', '15 min', 'A,B,B', 'https://mcq.gvs.example/q/703/1,https://mcq.gvs.example/q/703/2,https://mcq.gvs.example/q/703/3'),
 ('704', '4', '102', 'Mathematics Set A', '20 min', 'D,B,A', 'https://mcq.gvs.example/q/704/1,https://mcq.gvs.example/q/704/2,https://mcq.gvs.example/q/704/3');
CREATE TABLE mcq_attempt(ClientId VARCHAR, Autoid VARCHAR, StudentId VARCHAR, StartDate TIMESTAMP, EndDate TIMESTAMP, StudentAnswer VARCHAR);
INSERT INTO mcq_attempt VALUES
 ('4', '701', 'S003', TIMESTAMP '2026-12-07 10:00:00', TIMESTAMP '2026-12-07 10:26:00', 'B,C,D,C'),
 ('4', '702', 'S003', TIMESTAMP '2026-12-10 11:00:00', TIMESTAMP '2026-12-10 11:15:00', 'C,C,A'),
 ('4', '704', 'S001', TIMESTAMP '2026-12-08 09:00:00', TIMESTAMP '2026-12-08 09:18:00', 'D,B,C'),
 ('4', '704', 'S004', TIMESTAMP '2026-12-08 09:00:00', TIMESTAMP '2026-12-08 09:19:00', 'D,B,A');

-- Each class sits four exams a session, two a term. An exam covers the syllabus of the academic
-- months FromIdx..ToIdx (April = 0), its papers run on consecutive days from StartDate in subject
-- order, and its schedule is published two weeks before.
CREATE TABLE exam(ExamId VARCHAR PRIMARY KEY, ClientId VARCHAR, ClassId VARCHAR, Session VARCHAR, Term VARCHAR, ExamName VARCHAR,
  ExamTypeId VARCHAR, StartDate DATE, FromIdx INT, ToIdx INT);
INSERT INTO exam SELECT c.ClassId || e.k, '4', c.ClassId, '2026-2027', e.Term, e.ExamName, e.TypeId, e.StartDate, e.FromIdx, e.ToIdx
  FROM class c CROSS JOIN (VALUES ('1', 'Term 1', 'Periodic Test 1', '1', DATE '2026-07-20', 0, 1),
   ('2', 'Term 1', 'Half Yearly', '2', DATE '2026-09-21', 0, 5),
   ('3', 'Term 2', 'Periodic Test 2', '1', DATE '2026-12-28', 6, 8),
   ('4', 'Term 2', 'Annual', '2', DATE '2027-02-22', 0, 11)) AS e(k, Term, ExamName, TypeId, StartDate, FromIdx, ToIdx);

-- Marks of the exams already held (Term 1); grades follow from the percentage when read.
CREATE TABLE mark(ClientId VARCHAR, ExamId VARCHAR, StudentCode VARCHAR, SubjectId VARCHAR, MarksObtained INT, TotalMarks INT);
INSERT INTO mark SELECT '4', e.ExamId, st.StudentCode, s.SubjectId,
  CASE e.ExamTypeId WHEN '1' THEN 20 ELSE 80 END - MOD(s.Ord * 7 + CAST(st.RollNo AS INT) * 3, CASE e.ExamTypeId WHEN '1' THEN 6 ELSE 25 END),
  CASE e.ExamTypeId WHEN '1' THEN 20 ELSE 80 END
  FROM exam e JOIN student st ON st.ClassId = e.ClassId JOIN subject s ON s.ClassId = e.ClassId WHERE e.Term = 'Term 1';
